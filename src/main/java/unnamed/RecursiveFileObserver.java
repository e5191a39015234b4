/*
 * Watches a directory tree by attaching one SubFileObserver to the root and one to each
 * subdirectory; each sub-observer prefixes its directory to the event's relative name and forwards
 * the event to the outer onEvent. onEvent starts watching directories created later and logs moves
 * and deletes. It reports creates and moves-in as type 1, and deletes as type 2, to an optional
 * listener. startWatching never starts the outer observer's own watch, so all events arrive
 * through the sub-observers, whose list is guarded by this object's lock.
 */
package unnamed;

import android.os.FileObserver;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class RecursiveFileObserver extends FileObserver {
    private FileEventListener listener;
    /**
     * Covers finished writes, creates, deletes and moves of watched items; callers must still pass
     * it to the constructor themselves.
     */
    public static int DEFAULT_MASK = FileObserver.CLOSE_WRITE | FileObserver.MOVED_FROM
            | FileObserver.MOVED_TO | FileObserver.CREATE
            | FileObserver.DELETE | FileObserver.DELETE_SELF
            | FileObserver.MOVE_SELF;

    class SubFileObserver extends FileObserver {
        String path;

        public SubFileObserver(String path, int mask) {
            super(path, mask);
            this.path = path;
        }

        @Override
        public void onEvent(int event, String path) {
            // The incoming path is relative to this sub-observer's directory, so joining them
            // gives a full path under the root.
            String newPath = this.path + "/" + path;
            RecursiveFileObserver.this.onEvent(event, newPath);
        }
    }

    String rootPath;
    int eventMask;
    /**
     * Null while not watching; startWatching and stopWatching rely on that to ignore repeated
     * calls.
     */
    List subObservers;

    public RecursiveFileObserver(String path, int mask) {
        super(path, mask);
        rootPath = path;
        eventMask = mask;
    }

    public void setListener(FileEventListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void startWatching() {
        // A second call while watching does nothing, so a rescan needs stopWatching first.
        if (subObservers != null)
            return;
        subObservers = new ArrayList();
        // Depth-first walk with an explicit stack, e.g. root/a and root/a/b give observers for
        // root, root/a and root/a/b.
        Stack stack = new Stack();
        stack.push(rootPath);

        while (!stack.isEmpty()) {
            String parent = (String) stack.pop();
            subObservers.add(new SubFileObserver(parent, eventMask));
            File path = new File(parent);
            File[] files = path.listFiles();
            // Plain files and unreadable directories return null here and are skipped.
            if (files == null)
                continue;
            for (File f : files) {
                if (f.isDirectory() && !f.getName().equals(".") && !f.getName().equals("..")) {
                    stack.push(f.getPath());
                }
            }
        }
        for (int i = 0; i < subObservers.size(); i++) {
            ((FileObserver) (subObservers.get(i))).startWatching();
        }
    }

    @Override
    public synchronized void stopWatching() {
        if (subObservers == null)
            return;
        for (int i = 0; i < subObservers.size(); ++i) {
            ((FileObserver) (subObservers.get(i))).stopWatching();
        }
        subObservers.clear();
        // Nulling the list lets a later startWatching rescan the tree.
        subObservers = null;
    }

    @Override
    public void onEvent(int event, String path) {
        File f = new File(path);
        // A directory created in the tree (CREATE with the directory flag) is watched from now on.
        if ((event & FileObserver.ALL_EVENTS) == FileObserver.CREATE && f.isDirectory()) {
            synchronized (this) {
                if (subObservers != null) {
                    SubFileObserver observer = new SubFileObserver(path, eventMask);
                    observer.startWatching();
                    subObservers.add(observer);
                }
            }
        }
        // The switch compares the raw event, so an event with an extra flag bit, such as a
        // directory create, matches no case and is neither logged nor reported.
        switch (event) {
            case FileObserver.MOVE_SELF:
                Log.i("RecursiveFileObserver", "MOVE_SELF: " + path);
                break;
            case FileObserver.DELETE_SELF:
                Log.i("RecursiveFileObserver", "DELETE_SELF: " + path);
                break;
            case FileObserver.MOVED_FROM:
                Log.i("RecursiveFileObserver", "MOVED_FROM: " + path);
                break;
            case FileObserver.MOVED_TO:
                Log.i("RecursiveFileObserver", "MOVED_TO: " + path);
                if (listener != null) {
                    listener.onFileEvent(path, 1);
                }
                break;
            case FileObserver.DELETE:
                Log.i("RecursiveFileObserver", "DELETE: " + path);
                if (listener != null) {
                    listener.onFileEvent(path, 2);
                }
                break;
            case FileObserver.CREATE:
                Log.i("RecursiveFileObserver", "CREATE: " + path);
                if (listener != null) {
                    listener.onFileEvent(path, 1);
                }
                break;
            default:
                break;
        }
    }

    public interface FileEventListener {
        /**
         * @param eventType 1:CREATE+MOVED TO, 2:DELETE
         */
        void onFileEvent(String file, int eventType);
    }
}
