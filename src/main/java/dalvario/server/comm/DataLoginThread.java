/*
 * Accepts the second, data, socket of a player login and pairs it with the PlayerConnection that
 * has already passed the password check on the control port. PlayerConnection.login registers
 * itself under the player name and client address through addWaitingPlayer before it tells the
 * client to connect. process then reads the name from the new socket and takes the matching entry
 * out of the table. It optionally runs a key exchange and hands a new PlayerDataConnection to that
 * PlayerConnection. Each entry is used at most once.
 */
package dalvario.server.comm;

import Acme.Crypto.EncryptedInputStream;
import Acme.Crypto.EncryptedOutputStream;
import Acme.Crypto.Rc4Cipher;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.Socket;
import java.util.Hashtable;

import dalvario.misc.Diffie;
import dalvario.misc.Protocol;
import dalvario.world.World;

class DataLoginThread extends LoginThread
{
  /**
   * Maps a player name to a two-element array {PlayerConnection, InetAddress}; the control
   * connections' threads write it and this thread reads it, so every access locks it.
   */
  private Hashtable waiting=new Hashtable();

  /**
   * registers a PlayerConnection whose data connection is expected next on the data port,
   * looked up by the player name.
   */
  void addWaitingPlayer(PlayerConnection pc, String name, InetAddress addr)
  { Object o[] = { pc, addr };
    // A second registration under the same name replaces the earlier one.
    synchronized (waiting) { waiting.put(name, o); }
  }

  void process(Socket socket) throws IOException
  { // maybe the communication has to be encrypted

    // The streams are wrapped in ciphers from the start, but data passes in plain form until the
    // client asks for encryption below.
    Rc4Cipher rc4_out = new Rc4Cipher("0");
    EncryptedOutputStream crypt_out = new EncryptedOutputStream(rc4_out, socket.getOutputStream());
    crypt_out.setEncrypting(false);
    DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(crypt_out));

    Rc4Cipher rc4_in = new Rc4Cipher("0");
    EncryptedInputStream crypt_in = new EncryptedInputStream(rc4_in, socket.getInputStream());
    crypt_in.setDecrypting(false);
    DataInputStream dis = new DataInputStream(crypt_in);

    Protocol.addLog("waiting for player name");
    // readLine returns null at end of stream, meaning the client closed without sending a name.
    String name = dis.readLine();
    if(name==null)
    { socket.close();
      throw new ProtocolException("Unknown login on data port from "+socket.getInetAddress());
    }
    Protocol.addLog("got player name: '"+name+"'");

    Object o[]=null;
    synchronized (waiting)
    { o=(Object[])waiting.get(name);
      // The data socket must come from the same address that registered the name; otherwise it
      // counts as unknown, and the entry stays for the real client.
      if(o!=null && !socket.getInetAddress().equals(o[1]))
      { o=null; }
      // The entry is removed under the same lock as the lookup, so two sockets sending the same
      // name cannot both claim it.
      if(o!=null)
      { waiting.remove(name); }
    }
    if(o==null)
    { socket.close();
      throw new ProtocolException("Unknown login on data port: "+name+" from "+socket.getInetAddress());
    }

    // The outgoing key is agreed first and the incoming key second, the reverse of the order in
    // PlayerConnection.login, so the client must mirror each order.
    if(dis.readBoolean())
    { // want to encrypt communication
      rc4_out.setKey(Diffie.createKey(dis, dos, 256));
      rc4_in.setKey(Diffie.createKey(dis, dos, 256));
      // Encryption is switched on only after both keys exist, so the key exchange itself travels
      // in plain form.
      crypt_in.setDecrypting(true);
      crypt_out.setEncrypting(true);
    }

    PlayerConnection pc=(PlayerConnection)o[0];
    PlayerDataConnection data=new PlayerDataConnection(socket, dis, dos, pc, server);
    pc.setDataConnection(data); // commands in PlayerConnection require a PlayerDataConnection
    // Confirms the data login with code 8; dos is buffered, so the flush is what actually sends
    // it.
    Protocol.sendLine(dos, (byte)8);
    dos.flush();
  }

  DataLoginThread(World world, Server server, int dataPort)
  { super(world, server, dataPort);
  }
}
