/*
 * Base of the threads that listen on a port and hand each accepted socket to a subclass's
 * process(). The constructor starts a daemon thread on run(). run accepts with a two second
 * timeout until stop() sets stopNow, then closes the server socket and wakes the caller of stop().
 * Failures other than I/O are reported to the server, and the loop keeps going.
 */
package dalvario.server.comm;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import dalvario.misc.Dbg;
import dalvario.world.World;

abstract class LoginThread implements Runnable
{
  Server server;
  private Thread thread;
  private int port;
  /**
   * Set by stop(); the loop sees it at the latest after the next accept timeout.
   */
  private boolean stopNow=false;

  public void run()
  { try
    { server.status.println("Listening on "+port, false);

      ServerSocket socket=null;

      while(!stopNow)
      { try
        { if(socket==null)
          { socket=new ServerSocket(port); } // a port in use ends the server below
          try
          { socket.setSoTimeout(2000); // so stopNow is checked regularly
            // accept throws SocketTimeoutException after 2000 ms, which the inner catch swallows
            // as an IOException.
            Socket newSocket=socket.accept();
            try
            { process(newSocket);
            }
            catch(IOException e)
            { newSocket.close(); // a failed login leaves no socket open
              throw e;
            }
          }
          catch(IOException e)
          { // timeouts and failed logins are ignored
          }
        }
        catch(Exception e)
        { Dbg.warnln("LoginThread exception (ignored):");
          e.printStackTrace();
          server.status.println("LoginThread exception (ignored): "+e, true);
          // The server is told on each such failure, but this thread keeps looping until stop() is
          // called.
          server.loginThreadEnded();
          try { Thread.sleep(2000); } catch(InterruptedException ie) {} // till the server stops us
        }
      }
      // The listening socket is closed before stop() is woken, so the port is released by the time
      // stop() returns.
      try { if(socket!=null) socket.close(); } catch(IOException e) {}

      synchronized(this)
      { notifyAll();
      }
    }
    catch(Throwable e)
    { Dbg.errln("WE DO NOT WANT EXCEPTIONS HERE!!!");
      e.printStackTrace();
      server.status.println("LoginThread: WE DO NOT WANT EXCEPTIONS HERE!!! "+e, true);
      // Any throwable that escapes the loop ends the whole process.
      System.exit(1);
    }
  }

  /**
   * Blocks the caller until run() has left its loop; stop holds this monitor until wait releases
   * it, and run sends notifyAll under the same monitor.
   */
  synchronized void stop()
  { stopNow=true;
    try { wait(); } catch(Exception e) { e.printStackTrace(); }
  }

  /**
   * An implementation either takes over the socket or throws IOException, and run then closes the
   * socket.
   */
  abstract void process(Socket socket) throws IOException;

  LoginThread(World world, Server server, int port)
  { this.server=server;
    this.port=port;
    thread=new Thread(this, "dalvario: LoginThread ("+getClass().getName()+")");
    // As a daemon thread, it does not keep the JVM alive.
    thread.setDaemon(true);
    thread.start();
  }
}
