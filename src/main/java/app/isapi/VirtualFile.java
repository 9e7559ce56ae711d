/*
 * All entries of one file system share the entries map, and an entry only shows in listings once
 * mkdir or createOutputStream has set exists. While an upload is handled its data lives in the
 * buffer. finish then records the length in size and drops the bytes, so getSize keeps reporting
 * the length while createInputStream yields nothing. lastAccess serves as the modification time
 * and is refreshed on reads, writes, moves and finish.
 */
package app.isapi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import org.apache.ftpserver.ftplet.FtpFile;
import org.apache.ftpserver.ftplet.User;

/**
 * One entry of the in-memory FTP file system, keyed in the shared map by its path ("/", "/dir",
 * "/dir/a.jpg"). Uploaded snapshots stay in buffer until finish(); other uploads are discarded.
 */
public final class VirtualFile implements FtpFile {
    public final ConcurrentSkipListMap<String, VirtualFile> entries;
    public final String path;
    public final User user;
    public final VirtualFile parent;
    public boolean directory;
    public boolean exists;
    public boolean received;
    public long lastAccess = System.currentTimeMillis();
    public ByteArrayOutputStream buffer;
    public int size;

    public VirtualFile(ConcurrentSkipListMap<String, VirtualFile> entries, String path, User user, VirtualFile parent) {
        this.entries = entries;
        this.path = path;
        this.user = user;
        this.parent = parent;
        // Entries made without a parent are the root and working directories.
        this.directory = parent == null;
        // Every other entry starts as a nonexistent file until mkdir or an upload marks it as
        // existing.
        this.exists = parent == null;
    }

    // Drops the uploaded bytes once the upload has been handled.
    public void finish() {
        if (buffer != null) {
            // size is taken before the buffer is dropped, so the upload's length survives finish.
            size = buffer.size();
        }
        buffer = null;
        lastAccess = System.currentTimeMillis();
    }

    @Override
    public String getAbsolutePath() {
        return path;
    }

    @Override
    public String getName() {
        if (path.equals("/")) {
            return "/";
        }
        // For example, /dir/a.jpg gives a.jpg, while the root keeps / as its name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public boolean isDirectory() {
        return directory;
    }

    @Override
    public boolean isFile() {
        return !directory;
    }

    @Override
    public boolean doesExist() {
        return exists;
    }

    @Override
    public boolean isReadable() {
        return true;
    }

    @Override
    public boolean isWritable() {
        return true;
    }

    @Override
    public boolean isRemovable() {
        // Only the root refuses removal.
        return !path.equals("/");
    }

    @Override
    public String getOwnerName() {
        return user.getName();
    }

    @Override
    public String getGroupName() {
        return user.getName();
    }

    @Override
    public int getLinkCount() {
        return directory ? 3 : 1;
    }

    @Override
    public long getLastModified() {
        return lastAccess;
    }

    @Override
    public boolean setLastModified(long time) {
        lastAccess = time;
        return true;
    }

    @Override
    public long getSize() {
        // The field is read into a local once, so the null check and size() see the same buffer
        // even if finish runs in between.
        ByteArrayOutputStream data = buffer;
        return data != null ? data.size() : size;
    }

    @Override
    public Object getPhysicalFile() {
        return this;
    }

    @Override
    public boolean mkdir() {
        directory = true;
        exists = true;
        return true;
    }

    @Override
    public boolean delete() {
        // Returns false when nothing was stored under this path.
        return entries.remove(path) != null;
    }

    @Override
    public boolean move(FtpFile destination) {
        VirtualFile target = (VirtualFile) destination;
        target.directory = directory;
        target.exists = exists;
        // The buffer object itself is handed over rather than copied, so bytes written to a stream
        // obtained earlier land in the target's buffer.
        target.buffer = buffer;
        target.size = size;
        target.lastAccess = System.currentTimeMillis();
        entries.put(target.path, target);
        entries.remove(path);
        return true;
    }

    // The entries directly under this directory.
    @Override
    public List<? extends FtpFile> listFiles() {
        List<VirtualFile> list = new ArrayList<>();
        if (!directory) {
            return list;
        }
        // For /dir the prefix is /dir/. It accepts /dir/a.jpg but not /dir/sub/b.jpg, which has a
        // further slash, nor /dir itself, which is too short. The root's prefix stays /.
        String prefix = path.endsWith("/") ? path : path + "/";
        // Iterating the skip-list map follows key order and tolerates concurrent changes, so
        // listings come out sorted by path.
        for (Map.Entry<String, VirtualFile> entry : entries.entrySet()) {
            String key = entry.getKey();
            if (key.length() > prefix.length() && key.startsWith(prefix) && key.indexOf('/', prefix.length()) < 0
                    && entry.getValue().exists) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

    // Only snapshots (*.jpg and the DVRWorkDirectory upload) are kept; other data is discarded.
    @Override
    public OutputStream createOutputStream(long offset) {
        exists = true;
        lastAccess = System.currentTimeMillis();
        // The suffix test is case-sensitive, so A.JPG goes to the discarding stream. Because
        // exists is set first, even discarded uploads appear in listings.
        if (directory || !(path.endsWith("jpg") || path.endsWith("DVRWorkDirectory"))) {
            return new NullOutputStream(this);
        }
        // Each upload starts a fresh buffer, which replaces any earlier data.
        buffer = new ByteArrayOutputStream();
        return buffer;
    }

    @Override
    public InputStream createInputStream(long offset) {
        lastAccess = System.currentTimeMillis();
        ByteArrayOutputStream data = buffer;
        // The bytes are copied out; after finish, or when there was no upload, the stream is
        // empty.
        byte[] bytes = data != null ? data.toByteArray() : new byte[0];
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        // Skipping past the end simply leaves an empty stream.
        in.skip(offset);
        return in;
    }
}
