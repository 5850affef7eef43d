package unnamed;

public abstract class SessionTask {
    protected Session session;

    protected final void send(Packet packet) {
        session.send(packet);
    }

    public abstract void start();

    public abstract boolean handleResponse(Packet packet);

    public abstract boolean isComplete();

    public abstract boolean isFailed();
}
