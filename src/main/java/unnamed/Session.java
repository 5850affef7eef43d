package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public final class Session implements Runnable {
    private LocalStore store;
    private StreamConnection conn;
    private DataInputStream in;
    private OutputStream out;
    private int flapSeq;
    private int snacSeq;
    private boolean closed;

    public Session(LocalStore store, String address) throws IOException {
        this.store = store;
        conn = (StreamConnection) Connector.open("socket://" + address);
        in = conn.openDataInputStream();
        out = conn.openOutputStream();
        new Thread(this).start();
    }

    public final LocalStore getStore() {
        return store;
    }

    public final int nextRequestId() {
        return ++snacSeq << 16;
    }

    public final synchronized void send(Packet packet) {
        byte[] b = packet.toBytes();
        flapSeq = (flapSeq + 1) & 0x7FFF;
        CodecUtil.putShort(b, 2, flapSeq);
        try {
            out.write(b);
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    public final void run() {
        try {
            while (!closed) {
                byte[] head = new byte[6];
                in.readFully(head);
                byte[] data = new byte[CodecUtil.getShort(head, 4)];
                in.readFully(data);
                store.receive(this, head[1], data);
            }
        } catch (IOException e) {
        }
        store.closed(this);
        close();
    }

    public final void close() {
        closed = true;
        try {
            conn.close();
            in.close();
            out.close();
        } catch (IOException e) {
        }
    }
}
