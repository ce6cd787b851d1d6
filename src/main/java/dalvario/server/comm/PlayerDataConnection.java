/*
 * Sends queued batches of transfers to a client over its data socket on its own thread.
 * PlayerConnection passes each batch through sendTransfers, which appends it and notifies. The
 * thread waits on this object until more than skip batches are queued, then drains and transmits
 * every queued batch in order, leaving out elements marked invalid. It ends each round with code
 * 32. A TDClose stops the thread, and close() queues one with skip set to 0 so it goes out at
 * once. forget() closes the socket and nulls the queue, after which sendTransfers returns false.
 */
package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

import dalvario.misc.Dbg;
import dalvario.misc.Protocol;

class PlayerDataConnection implements Runnable
{
  public static int running=0;
  private static Object runSema=new Object();

  private boolean           isDead=true;

  private PlayerConnection  conn;

  private Server            server;
  private Socket            socket;               // connection to Player
  private DataOutputStream  dos;
  private DataInputStream   dis;
  /**
   * Queue of batches, each a Vector of TransferData; guarded by this object's monitor and null
   * after forget().
   */
  private Vector            trans=new Vector();

  private boolean           stopNow=false;
  /**
   * Minimum backlog: with 2, the thread waits until a third batch arrives and then sends all
   * queued batches.
   */
  private int               skip=2;

  /**
   * main thread of the data connection: sends the queued transfers to the player.
   * counts the running data connections in running.
   */
  public void run()
  { synchronized(runSema)
    { running++;
    }

    try               { work();
    }
    catch(Exception e)
    { if(server!=null)
      { server.status.println("PlayerDataConnection: exception "+e+" in run()",true); }
      else
      { Dbg.errln("UNEXPECTED EXCEPTION in PlayerDataConnection.run():"); e.printStackTrace();
      }
    }

    synchronized(runSema)
    { running--;
    }
  }

  private void work()
  { try
    { while(!stopNow)
      { synchronized(this)
        { while(!stopNow && trans.size()<=skip) { wait(); }
          if(stopNow) break;
        }

        while(!stopNow)
        { TransferData td;
          Vector v=null;

          synchronized(this)
          { if(trans.isEmpty()) break;
            v=(Vector)trans.firstElement();
            trans.removeElementAt(0);
          }

          if(stopNow) break;

          for(Enumeration e=v.elements(); e.hasMoreElements(); )
          { td=(TransferData)e.nextElement();
            if(!td.invalid)
            { td.transmit(dis, dos);
            }
            // TDClose ends the thread even when marked invalid; any later elements and batches are
            // dropped.
            if(td instanceof TDClose)
            { // close reached -> end
              stopNow=true;
              break;
            }
          }
        }

        // Code 32 marks the end of each drained round and also follows a TDClose.
        Protocol.sendLine(dos, (byte)32);
        dos.flush();
      }
    }
    catch(Exception e)
    { if(server!=null)
      { server.status.println("Connection to player lost in PlayerDataConnection.run()",true); }
    }
    // Reached after a TDClose, a stop or any exception, so the socket is closed in every case.
    forget();
  }

  private void forget()
  { if(socket!=null)
    { try { socket.close(); } catch(Exception e) {}
    }
    socket=null;
    dos=null;
    dis=null;
    trans=null;
    conn=null;
    server=null;
    stopNow=true;
  }

  /**
   * queues a list of transfer elements for transmitting to the client.
   * returns false when the connection was shut down (forget()).
   */
  synchronized boolean sendTransfers(Vector transfers)
  { if(trans==null)
    { Dbg.warnln("WARNING: PlayerDataConnection.sendTransfers: trans==null");
      return false;
    }
    if(transfers==null)
    { throw new RuntimeException("PlayerDataConnection.sendTransfers: transfers==null (unexpected)");
    }
    trans.addElement(transfers);
    // Wakes work() so it can compare the new queue length with skip.
    notifyAll();
    return true;
  }

  /** stops the sending thread and closes the connection. */
  synchronized void die()
  { stopNow=true;
    notifyAll();
    forget();
  }

  synchronized void close(TDClose d)
  { Vector v=new Vector();
    v.addElement(d);
    // With skip at 0 the single close batch is enough to wake the sender; the monitor is held, so
    // the sender cannot read skip until sendTransfers has queued the batch.
    skip=0;
    sendTransfers(v);
  }

  void setSkip(int i)
  { skip=i;
  }

  PlayerDataConnection(Socket socket, DataInputStream dis, DataOutputStream dos,
                       PlayerConnection conn, Server server)
  { this.socket=socket;
    this.dis=dis;
    this.dos=dos;
    this.conn=conn;
    this.server=server;
  }
}
