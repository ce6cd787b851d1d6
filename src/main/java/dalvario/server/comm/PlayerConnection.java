/*
 * Handles the control socket of one client. The constructor wraps the socket in streams that can
 * be encrypted and starts a daemon thread. That thread runs login(): version check, optional key
 * exchange, new or existing character, password, and pairing with a data socket through
 * DataLoginThread. It then registers with the server and reads command codes in loop(), turning
 * each one into a TransferData queued on the player's PlayerTransfers. Output reaches the client
 * through the paired PlayerDataConnection, which DataLoginThread sets during login. forget()
 * closes the socket and nulls the streams and the server, which also ends the command loop.
 */
package dalvario.server.comm;

import Acme.Crypto.EncryptedInputStream;
import Acme.Crypto.EncryptedOutputStream;
import Acme.Crypto.Rc4Cipher;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Vector;

import dalvario.misc.Dbg;
import dalvario.misc.Diffie;
import dalvario.misc.Passwd;
import dalvario.misc.Protocol;
import dalvario.misc.ProtocolException;
import dalvario.world.Player;

class PlayerConnection implements Runnable
{
  /**
   * Count of threads currently inside run(), changed only under runSema.
   */
  public static int running=0;
  private static Object runSema=new Object();

  protected Player              player=null;
  protected PlayerDataConnection dataConn=null;
  protected PlayerTransfers      transfers=null;

  /**
   * Set only on the last step of login(), so a login that returns early, as for an unknown
   * character, is treated as failed by work().
   */
  private boolean   loggedInOK=false;

  // using thread or socket after this is set is not advisable...
  private boolean               isDead=true;            // if true, we have no thread, no interest anymore...
  private Socket                socket=null;            // connection to Player
  private InetAddress           address=null;
  private Thread                thread=null;            // main thread of this class
  private Server                server=null;
  private DataOutputStream      dos=null;
  private DataInputStream       dis=null;

  private EncryptedOutputStream crypt_out;
  private EncryptedInputStream  crypt_in;
  private Rc4Cipher             rc4_in, rc4_out;

  private boolean               shutdown=false;

  /** removes the local references, so after this no use of the socket is possible anymore. */
  public void die()
  { if(isDead)  return;
    // Does nothing for a connection that is already forgotten.
    forget();
  }

  /** removes the local references, so after this no use of the socket is possible anymore. */
  private void forget()
  { if(socket!=null)
    { try { socket.close(); } catch(Exception e) {}
    }
    socket=null;
    thread=null;
    // With server null, later error handlers skip reporting to the server.
    server=null;
    dos=null;
    dis=null;
    shutdown=true;
    isDead=true;
  }

  /**
   * main thread of this connection: logs the player in and then
   * reads the player's commands until the connection ends.
   * counts the running connections in running.
   */
  public void run()
  { synchronized(runSema)
    { running++;
    }

    try               { work();
    }
    catch(Exception e)
    { if(server!=null)
      { server.status.println("PlayerConnection: exception "+e+" in run()",true); }
      else
      { Dbg.errln("UNEXPECTED EXCEPTION in PlayerConnection.run()"); e.printStackTrace();
        server.status.println("UNEXPECTED EXCEPTION in PlayerConnection.run(): "+e, true);
      }
    }

    synchronized(runSema)
    { running--;
    }
  }

  private void work()
  { String name=null;
    // Any exception during login closes the connection without a report.
    try
    { name=login();
      player=server.getWorld().getPlayer(name);
    }
    catch(Exception e)
    { forget();
      return;
    }

    if(!loggedInOK)
    { forget(); }
    else
    { try
      { server.addConnection(this);
        loop(name);
        forget();
      }
      catch(Exception e)
      { Dbg.errln("Unexpected error in PlayerConnection.work():");
        e.printStackTrace();
      }
    }
  }

  private void loop(String name)
  { try               {
      // A 50 ms pause comes before every command read, so one client gets at most about 20
      // commands per second handled.
      while(!shutdown)
      { Thread.sleep(50);

        // Each command is a one-byte code followed by data that the matching TD constructor reads
        // from dis; an unknown code throws, because the rest of the stream can no longer be
        // parsed.
        byte code=Protocol.getCode(dis);
        TransferData trans=null;
        switch(code)
        { case 40:                                  trans=new TDSetTarget(dis); break;
          case 18:                                  trans=new TDMoveToCoord(dis); break;
          case 31:                                  trans=new TDDragNDrop(dis); break;
          case 30:                                  trans=new TDTakeItemFromMap(dis); break;
          case 81:                                  trans=new TDDropItem(dis); break;
          case 72:                                  trans=new TDMoveItem(dis); break;
          case 29:                                  trans=new TDDropEquipment(dis); break;
          case 83:                                  trans=new TDPing(dis); break;
          // Code 28 stops reading and queues a TDClose built on the output stream; code 65 stops
          // reading without queuing anything.
          case 28:                                  shutdown=true;
                                                    trans=new TDClose(dos); break;
          case 16:                                  trans=new TDChatMessageFromPlayer(dis); break;
          case 42:                                  trans=new TDUseItem(dis, false); break;
          case 43:                                  trans=new TDUseItem(dis, true); break;
          case 82:                                  trans=new TDSetTextColor(dis); break;
          case 35:                                  trans=new TDSkip(dis, dataConn); break;
          case 65:                                  shutdown=true; break;
          case 37:                                  trans=new TDSetMaskColors(dis); break;
          case 68:                                  trans=new TDUploadMap(server, dis, player); break;
          case 85:                                  trans=new TDStaticMapUpdates(dis); break;
          default:                                  throw new Exception("Can't handle '"+Protocol.toStr(code)+"'");
        }
        // Commands are only queued here and are not carried out on this thread.
        if(trans!=null)
        { transfers.addTransferData(trans); }
      }
    }
    catch(Exception e)
    { if(!(  e instanceof EOFException
          || (e instanceof SocketException && e.getMessage().indexOf("socket closed")==0)
         )
      )
      { Dbg.errln("PlayerConnection thread for "+name+
                  " ended because of (it's no EOFException and no 'socket closed'):");
        e.printStackTrace(); }

      // server is null once forget() has run, and then the server is not told about the end.
      if(server!=null)
      { if(!(e instanceof EOFException))
        { server.status.println("PlayerConnection thread for "+name+
                                " ended because of something other than EOFException: "+e, true); }
        server.flagAsDead(this);
      }
    }
  }

  void setDataConnection(PlayerDataConnection dataConn)
  { if(this.dataConn!=null) throw new RuntimeException("PlayerConnection.setDataSocket: dataConn!=null");
    this.dataConn=dataConn;
    (new Thread(dataConn, "dalvario: PlayerDataConnection ("+player.getRawName()+")")).start();
  }

  boolean sendTransfers(Vector transfers)
  // returns false when the data connection is already shut down.
  { return dataConn.sendTransfers(transfers);
  }

  /**
   * runs the login handshake on the control connection and sets up the player.
   * loggedInOK is only set when the login succeeded.
   * returns the player name.
   */
  private String login() throws Exception
  { crypt_out.setEncrypting(false);
    crypt_in.setDecrypting(false);

    // Handshake: the client sends 1, the server answers 2, then the client sends 62 followed by an
    // int version.
    Protocol.getLine(dis, (byte)1);

    Protocol.sendLine(dos, (byte)2);

    Protocol.getLine(dis, (byte)62);
    int version=dis.readInt();
    // Only version 49 is accepted; otherwise code 9 is sent and the client's 8 is awaited before
    // failing, so the client sees the refusal.
    if(version!=49)
    { Protocol.sendLine(dos, (byte)9); dos.flush();
      Protocol.getLine(dis, (byte)8);
      throw new ProtocolException("Version "+version+" not supported.");
    }
    Protocol.sendLine(dos, (byte)8);
    if(dis.readBoolean())
    { // want to take encryption
      // The incoming key is agreed first, then the outgoing one.
      rc4_in.setKey(Diffie.createKey(dis, dos, 256));
      rc4_out.setKey(Diffie.createKey(dis, dos, 256));
      crypt_out.setEncrypting(true);
      crypt_in.setDecrypting(true);
    }

    // Code 3 logs in an existing character and code 4 creates a new one; any other code ends the
    // login.
    byte code=Protocol.getCode(dis);
    boolean newCharacter=false;
    switch(code)
    { case 3:                       newCharacter=false; break;
      case 4:                       newCharacter=true; break;
      default:                      throw new ProtocolException("Expected "+Protocol.toStr((byte)3)+
                                                                " or "+   Protocol.toStr((byte)4)+
                                                                ", got "+Protocol.toStr(code));
    }

    String name=dis.readLine();
    String errMsg=null;

    // For a new character the name is checked and then the character data is read; a failure sends
    // 36 or 44 with the message and waits for the client's 8.
    if(newCharacter)
    { errMsg=Protocol.checkName(name);
      if(errMsg!=null)
      { Protocol.sendLine(dos, (byte)36, errMsg);
        Protocol.getLine(dis, (byte)8);
        throw new ProtocolException(errMsg);
      }
      Protocol.getLine(dis, (byte)6);
      Protocol.addLog("Creating player "+name);
      player=new Player(name);
      errMsg=player.readFromClient(dis);
      if(errMsg!=null)
      { Protocol.sendLine(dos, (byte)44, errMsg);
        Protocol.getLine(dis, (byte)8);
        throw new ProtocolException(errMsg);
      }
    }
    else
    { player=server.getWorld().getPlayer(name);
      // For an unknown character the server sends 41 and closes the connection; login returns
      // normally with loggedInOK still false.
      if(player==null)
      { Protocol.sendLine(dos, (byte)41); dos.flush();
        forget();
        return name;
      }
    }

    Protocol.sendLine(dos, (byte)7, name);
    Protocol.getLine(dis, (byte)8);

    Protocol.sendLine(dos, (byte)66);
    dos.flush();

    // The password follows the 66 prompt and is hashed together with the name.
    String passwd=Protocol.getString(dis, (byte)67);
    String check=Passwd.crypt(name, passwd);
    // An existing character with an empty stored hash takes any password and then stores its hash,
    // as does every new character; for example, stored "" becomes check.
    if(!newCharacter && player.cryptPasswd.length()!=0)
    { if(!check.equals(player.cryptPasswd))
      { Protocol.sendLine(dos, (byte)9);
        throw new ProtocolException("Wrong password.");
      }
    }
    else
    { player.cryptPasswd=check; }

    Protocol.sendLine(dos, (byte)8);

    ((DataLoginThread)server.getDataLoginThread()).addWaitingPlayer(this, name, socket.getInetAddress());

    // The player is registered as waiting before code 17 tells the client to open the data socket;
    // when the client's 8 arrives, DataLoginThread must already have called setDataConnection, or
    // the check below fails.
    Protocol.sendLine(dos, (byte)17);
    Protocol.getLine(dis, (byte)8);

    if(dataConn==null)
    { throw new ProtocolException("Data connection was not established for "+name); }
    if(newCharacter)
    { // add player to world, so the next player cannot create the same character
      if(!server.getWorld().addNewPlayer(player))
      { Protocol.sendLine(dos, (byte)5);
        Protocol.getLine(dis, (byte)8);
        throw new Exception("Player "+name+" already exists.");
      }
    }

    // The transfer queue and the initial put-on-start-map transfer are created before init1 hands
    // them to the player.
    transfers=new PlayerTransfers(player);
    transfers.addTransferData(new TDPutOnStartMap());
    player.init1(transfers, server);

    // Code 12 is followed by the player's data for the client, then code 10 waits for the client's
    // 8.
    Protocol.sendLine(dos, (byte)12);
    player.saveForClientData(dos);
    dos.flush();

    Protocol.sendLine(dos, (byte)10);
    Protocol.getLine(dis, (byte)8);

    // welcome is called only after the client has confirmed the player data.
    player.welcome(newCharacter, socket.getInetAddress(), server.getPlayerCount());
    loggedInOK=true;

    return name;
  }

  /** creates main thread, sets it as daemon and starts it. */
  PlayerConnection(Socket socket, Server server) throws IOException
  { this.socket=socket;
    this.server=server;
    isDead=false;

    // The ciphers are created disabled; login() replaces their keys only if the client asks for
    // encryption.
    rc4_out = new Rc4Cipher("0");
    crypt_out = new EncryptedOutputStream(rc4_out, socket.getOutputStream());
    crypt_out.setEncrypting(false);
    // Output is buffered, so each group of messages needs dos.flush() to reach the client.
    dos=new DataOutputStream(new BufferedOutputStream(crypt_out));

    rc4_in = new Rc4Cipher("0");
    crypt_in = new EncryptedInputStream(rc4_in, socket.getInputStream());
    crypt_in.setDecrypting(false);
    dis=new DataInputStream(crypt_in);

    player=null;

    // The thread starts last, after all streams exist, because run() reads from them at once.
    thread=new Thread(this, "dalvario: PlayerConnection ("+player+")");
    thread.setDaemon(true);
    thread.start();
  }
}
