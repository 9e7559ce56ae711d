#!/usr/bin/env python3
# Rewrites the pom's list of files left out of the default build: every source file that does not
# compile there, directly or through a file it names, until `mvn compile` passes. Run from the root.
import re, subprocess, sys
POM = 'pom.xml'
def set_excludes(files):
    s = open(POM).read()
    body = ''.join('                        <exclude>%s</exclude>\n' % f for f in sorted(files))
    s = re.sub(r'(<!-- first-commit files[^\n]*\n\s*<excludes>\n)(.*?)(\s*</excludes>)',
               lambda m: m.group(1) + body.rstrip('\n') + m.group(3), s, count=1, flags=re.S)
    open(POM, 'w').write(s)
roots = ('src/main/java/', 'stubs/')
def rel(path):
    for r in roots:
        i = path.find('/' + r)
        if i >= 0: return path[i + len(r) + 1:]
    return None
excluded = set()
if len(sys.argv) > 1 and sys.argv[1] == '--keep':
    excluded = set(re.findall(r'<exclude>([^<]+)</exclude>', open(POM).read()))
while True:
    set_excludes(excluded)
    out = subprocess.run(['mvn', '-B', '-q', 'compile'],
                         capture_output=True, text=True).stdout
    bad = set()
    for m in re.finditer(r'^\[ERROR\] (/\S+\.java):\[\d+,\d+\]', out, re.M):
        r = rel(m.group(1))
        if r: bad.add(r)
    if not bad:
        if '[ERROR]' in out: sys.exit(out[-3000:])
        break
    excluded |= bad
    print('left out %d files' % len(excluded), flush=True)
print('default build compiles; %d files left out' % len(excluded))
