package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import calrarel.CalraRel;

public final class Exporter extends Canvas implements CommandListener {

    private Contact listener;
    private final Command take = new Command(Localizer.get("H3"), Command.OK, 1);

    public Exporter() {
        this.addCommand(this.take);
        this.addCommand(new Command(Localizer.get("v"), Command.BACK, 2));
        this.setCommandListener(this);
    }

    public final void attach(Contact listener) {
        this.listener = listener;
    }

    public final void show() {
        AppController.getInstance().show(this);
    }

    protected final void paint(javax.microedition.lcdui.Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
    }

    protected final void keyPressed(int key) {
        if (Canvas.FIRE == this.getGameAction(key)) {
            this.takePhoto();
        }
    }

    public final void commandAction(Command command, Displayable screen) {
        if (command == this.take) {
            this.takePhoto();
        } else {
            AppController.getInstance().back(this);
        }
    }

    private void takePhoto() {
        InputStream in = null;
        try {
            in = Connector.openInputStream("capture://video");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            AppController.getInstance().back(this);
            this.listener.setPhotoData(out.toByteArray());
        } catch (Exception e) {
            CalraRel.out.println(e);
            try {
                in.close();
            } catch (Exception closed) {
            }
        }
    }
}
