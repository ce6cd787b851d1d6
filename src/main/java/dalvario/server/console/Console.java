package dalvario.server.console;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dalvario.server.comm.Server;

/**
 * The server's console: a small window showing how many players are online (updated every
 * second) and a Stop button that stops the server. Needs a display.
 */
public class Console extends Frame implements Runnable
{
  private Server server;
  private Label online=new Label("Online: 0          ");

  public void run()
  { while(isDisplayable())
    { online.setText("Online: "+server.getPlayerCount());
      try { Thread.sleep(1000); } catch(InterruptedException e) { }
    }
  }

  public Console(final Server server)
  { super("Server");
    this.server=server;
    Button stop=new Button("Stop");
    stop.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e) { server.stop(); dispose(); }
    });
    add(online, BorderLayout.CENTER);
    add(stop, BorderLayout.SOUTH);
    pack();
    setVisible(true);
    Thread t=new Thread(this, "dalvario: Console");
    t.setDaemon(true);
    t.start();
  }
}
