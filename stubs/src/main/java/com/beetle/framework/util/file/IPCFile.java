/* Stand-in for the beetle framework's IPCFile (not the real framework): one serialized object in a file
   shared by processes, guarded by a file lock. */
package com.beetle.framework.util.file;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class IPCFile {
	private final RandomAccessFile file;
	private final int maxSize;
	private FileLock lock;

	public IPCFile(String path, int maxSize) throws IOException {
		this.file = new RandomAccessFile(path, "rw");
		this.maxSize = maxSize;
	}

	public boolean tryLock() throws IOException {
		lock = file.getChannel().tryLock();
		return lock != null;
	}

	public Object read() throws IOException, ClassNotFoundException {
		if (file.length() == 0)
			return null;
		byte[] b = new byte[(int) file.length()];
		file.seek(0);
		file.readFully(b);
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b))) {
			return in.readObject();
		}
	}

	public void write(Object o) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bo)) {
			out.writeObject(o);
		}
		if (bo.size() > maxSize)
			throw new IOException("object of " + bo.size() + " bytes is past the file's size " + maxSize);
		file.setLength(0);
		file.write(bo.toByteArray());
	}

	public void unlock() throws IOException {
		if (lock != null)
			lock.release();
		lock = null;
	}

	public void close() throws IOException {
		file.close();
	}
}
