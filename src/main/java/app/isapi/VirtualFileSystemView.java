/*
 * Serves an FTP session from memory. Paths are resolved against the user's home directory as on
 * disk, but they map to VirtualFile entries in a sorted concurrent map, keyed relative to the root
 * with a leading slash. getFile creates an entry for any unknown path, with the working directory
 * as parent, and drops files idle for over ten minutes. changeWorkingDirectory moves only into
 * paths already in the map. workingDirectory holds both a leading and a trailing slash.
 */
package app.isapi;

import java.io.File;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentSkipListMap;

import org.apache.ftpserver.ftplet.FileSystemView;
import org.apache.ftpserver.ftplet.FtpFile;
import org.apache.ftpserver.ftplet.User;

import discovery.ErrorLogger;

/**
 * An in-memory file system view whose entries are kept in a map.
 */
public final class VirtualFileSystemView implements FileSystemView {

    /**
     * Keys look like "/" or "/cam/a.jpg". The skip-list map's iterators are weakly consistent,
     * which lets getFile remove entries while it iterates.
     */
    public final ConcurrentSkipListMap<String, VirtualFile> entries = new ConcurrentSkipListMap<>();

    // the user home directory - starting directory
    public final String rootPath;

    // the current working directory
    public String workingDirectory;

    // the logged in user
    public final User user;

    /**
     * Constructor - set the user object.
     */
    public VirtualFileSystemView(User user) {
        if (user == null) {
            throw new IllegalArgumentException("user can not be null");
        }
        if (user.getHomeDirectory() == null) {
            throw new IllegalArgumentException("User home directory can not " + "be null");
        }

        // rootPath always ends with '/', which the substring(rootPath.length() - 1) calls rely on
        // to keep the leading slash.
        rootPath = withTrailingSlash(normalizeSeparators(user.getHomeDirectory()));
        this.user = user;

        workingDirectory = "/";
    }

    /**
     * An empty path throws StringIndexOutOfBoundsException.
     */
    public static String withTrailingSlash(String path) {
        return path.charAt(path.length() - 1) != '/' ? path + '/' : path;
    }

    /**
     * Both the platform separator and backslashes become '/', so "a\\b" turns into "a/b".
     */
    public static String normalizeSeparators(String path) {
        path = path.replace(File.separatorChar, '/');
        return path.replace('\\', '/');
    }

    /**
     * A trailing slash is stripped except from "/" itself, so "/cam/" and "/cam" share one entry.
     * Entries created here have no parent.
     */
    public VirtualFile getOrCreateFile(String name) {
        if (name.endsWith("/") && name.length() > 1) {
            name = name.substring(0, name.length() - 1);
        }
        VirtualFile file = entries.get(name);
        if (file == null) {
            file = new VirtualFile(entries, name, user, null);
            entries.put(name, file);
        }
        return file;
    }

    /**
     * Example with root "/home/" and currDir "/cam/": "a.jpg" gives "/home/cam/a.jpg", and "../x"
     * gives "/home/x". The fixRoot argument is not read.
     */
    public String resolvePath(String root, String currDir, String fileName, boolean fixRoot) {
        root = withTrailingSlash(normalizeSeparators(root));
        String normalizedName = normalizeSeparators(fileName);
        String resolved;

        String currWorkingDir = currDir;
        if (currWorkingDir == null || currWorkingDir.trim().length() == 0) {
            currWorkingDir = "/";
        }
        currWorkingDir = normalizeSeparators(currWorkingDir);
        // always force current working dir to have a trailing slash
        currWorkingDir = withTrailingSlash(currWorkingDir);
        if (currWorkingDir.charAt(0) != '/') {
            currWorkingDir = '/' + currWorkingDir;
        }

        // An empty fileName throws here, because charAt(0) does not exist.
        if (normalizedName.charAt(0) != '/') {
            // relative file name: include current working dir
            resolved = new StringBuilder().append(root).append(currWorkingDir.substring(1)).toString();
        } else {
            resolved = root;
        }

        // strip the last '/'
        if (resolved.charAt(resolved.length() - 1) == '/') {
            resolved = resolved.substring(0, resolved.length() - 1);
        }

        // replace ., ~ and ..
        // in this loop resolved is never ended with '/'
        StringTokenizer st = new StringTokenizer(normalizedName, "/");
        while (st.hasMoreTokens()) {
            String tok = st.nextToken();

            // . => current directory
            if (tok.equals(".")) {
                continue;
            }

            // .. => parent directory (if not root)
            if (tok.equals("..")) {
                // Once resolved has shrunk to "/home", it no longer starts with "/home/", so
                // further ".." tokens cannot climb above the root.
                if (resolved.startsWith(root)) {
                    int slashIndex = resolved.lastIndexOf('/');
                    if (slashIndex != -1) {
                        resolved = resolved.substring(0, slashIndex);
                    }
                }
                continue;
            }

            // ~ => home directory (in this case the root directory)
            if (tok.equals("~")) {
                if (root.charAt(root.length() - 1) == '/') {
                    resolved = root.substring(0, root.length() - 1);
                } else {
                    resolved = root;
                }
                continue;
            }

            resolved += "/" + tok;
        }

        // append slash if necessary
        if ((resolved.length() + 1) == root.length()) {
            resolved += '/';
        }

        // final check
        if (!resolved.startsWith(root)) {
            resolved = root;
        }

        return resolved;
    }

    @Override
    public boolean isRandomAccessible() {
        return false;
    }

    @Override
    public void dispose() {
    }

    /**
     * Get file object, creating a virtual entry for paths not seen before.
     */
    @Override
    public FtpFile getFile(String file) {
        // When the working directory already ends in the name, as with "cam" or "/cam" and working
        // directory "/cam/", the working directory entry is returned.
        if(!workingDirectory.endsWith(file+"/")) {
            String physicalName = resolvePath(rootPath, workingDirectory, file, false);
            // Cutting at rootPath.length() - 1 keeps the leading slash, so "/home/cam/a.jpg"
            // becomes "/cam/a.jpg".
            physicalName = physicalName.substring(rootPath.length() - 1);
            if(entries.containsKey(physicalName)) {
                synchronized (ErrorLogger.class) {}
                return entries.get(physicalName);
            } else {
                ErrorLogger.flush();
                VirtualFile wd = getOrCreateFile(workingDirectory);
                VirtualFile us = new VirtualFile(entries, physicalName, user, wd);
                entries.put(physicalName, us);
                try {
                    // Only file entries older than 600000 ms are removed, so directory entries
                    // stay.
                    for(Map.Entry<String, VirtualFile> entry : entries.entrySet()) {
                        // Drop files older than ten minutes, except the DVR work directory.
                        if(entry.getValue().isFile()) {
                            if(entry.getValue().lastAccess < System.currentTimeMillis() - (10*60000) && !entry.getKey().endsWith("DVRWorkDirectory"))
                                entries.remove(entry.getKey());
                        }
                    }
                } catch (Exception ex) { ErrorLogger.flush(); }
                return us;
            }
        } else {
            return (VirtualFile) this.getWorkingDirectory();
        }
    }

    /**
     * Get home directory.
     */
    @Override
    public FtpFile getHomeDirectory() {
        // Uses the same "/" key that getWorkingDirectory uses at the root.
        return getOrCreateFile("/");
    }

    /**
     * Get current working directory.
     */
    @Override
    public FtpFile getWorkingDirectory() {
        if (workingDirectory.equals("/")) {
            return getOrCreateFile("/");
        }
        return getOrCreateFile(workingDirectory);
    }

    /**
     * Change directory.
     */
    @Override
    public boolean changeWorkingDirectory(String dir) {
        // These checks accept dir with or without a leading slash when it already names the
        // working directory.
        if (this.workingDirectory != null && this.workingDirectory.equals(dir+"/")) {
            return true;
        }
        if (this.workingDirectory != null && this.workingDirectory.equals("/"+dir+"/")) {
            return true;
        }

        // get actual file
        String physicalName = resolvePath(rootPath, workingDirectory, dir, false);
        physicalName = physicalName.substring(rootPath.length() - 1);

        String canonicalDir = physicalName;
        if (canonicalDir.charAt(canonicalDir.length() - 1) != '/') {
            canonicalDir += '/';
        }

        // Existence is checked with the key without a trailing slash, matching getOrCreateFile's
        // keys. Changing to the root succeeds only once the "/" entry has been created, for
        // example by getHomeDirectory.
        if (!entries.containsKey(physicalName)) {
            return false;
        }
        this.workingDirectory = canonicalDir;
        return true;
    }
}
