/*
 * Callback a file monitor calls with each file whose modification time has moved forward.
 */
package kdw.common.system.file.listener;

import java.io.File;

public interface FileChangeListener {
    public void fileModified(File file);
}
