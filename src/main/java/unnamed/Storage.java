/*
 * Keeps byte arrays on disk, one file per key, through one shared instance; read and write move
 * the whole content and close the stream even when they fail. startThread runs a task on a named
 * daemon thread, which does not keep the JVM running.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bytes kept under a key, one file a key in the folder of the storage.dir setting.
 */
public final class Storage {
  private static final Storage instance=new Storage();

  private Storage() {
  }

  public static Storage getInstance() {
    return instance;
  }

  private File file(String key) {
    // Resolved on every call: the storage.dir setting if set, else a photos-storage folder in the
    // system temp directory, created when absent.
    File dir=new File(System.getProperty("storage.dir",System.getProperty("java.io.tmpdir")+"/photos-storage"));
    dir.mkdirs();
    return new File(dir,key);
  }

  public final boolean storeExists(String key) {
    return file(key).exists();
  }

  public final byte[] read(String key) throws IOException {
    FileInputStream in=new FileInputStream(file(key));
    try {
      return in.readAllBytes();
    }
    finally {
      in.close();
    }
  }

  public final void write(String key,byte[] data) throws IOException {
    FileOutputStream out=new FileOutputStream(file(key));
    try {
      out.write(data);
    }
    finally {
      out.close();
    }
  }

  static void startThread(String name,Runnable r) {
    Thread t=new Thread(r,name);
    t.setDaemon(true);
    t.start();
  }
}
