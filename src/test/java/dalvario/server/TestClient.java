package dalvario.server;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;

import Acme.Crypto.EncryptedInputStream;
import Acme.Crypto.EncryptedOutputStream;
import Acme.Crypto.Rc4Cipher;

import dalvario.client.display.ClientBeing;
import dalvario.client.display.MapCache;
import dalvario.client.display.Overview;
import dalvario.misc.Diffie;
import dalvario.misc.Protocol;
import dalvario.server.comm.Server;
import dalvario.server.console.NullStatus;
import dalvario.world.Item;
import dalvario.world.ItemType;
import dalvario.world.MaskData;

/**
 * A client for the tests: logs in over loopback as the server's handshake expects and reads what
 * the data connection sends, each message as a line of text ("code field field ..."); the map
 * goes into the client display's MapCache. Also starts a server on a copy of the sample world
 * (in a temporary dir, on free ports) in a thread of its own.
 */
public class TestClient
{
  static File dir;
  static int ctrlPort, dataPort;
  static Server server;
  static Thread thread;

  Socket ctrl, data;
  DataInputStream cin, din;
  DataOutputStream cout, dout;
  int runId;
  MapCache map=new MapCache();
  Overview overview=new Overview();

  /** copies the sample world to a new temporary dir */
  static void copyWorld() throws IOException
  { dir=Files.createTempDirectory("world").toFile();
    copy(new File("sample"), dir);
  }

  static void copy(File from, File to) throws IOException
  { File[] f=from.listFiles();
    for(int t=0;t<f.length;t++)
    { File d=new File(to, f[t].getName());
      if(f[t].isDirectory()) { d.mkdir(); copy(f[t], d); }
      else                   Files.copy(f[t].toPath(), d.toPath());
    }
  }

  static int freePort() throws IOException
  { ServerSocket s=new ServerSocket(0);
    int p=s.getLocalPort();
    s.close();
    return p;
  }

  /** starts a server on the world in dir */
  static void start() throws Exception
  { start(null);
  }

  /** starts a server on the world in dir, taking map uploads into upload (null: none) */
  static void start(String upload) throws Exception
  { start(upload, freePort(), freePort());
  }

  /** the same on the given ports */
  static void start(String upload, int ctrl, int data) throws Exception
  { ctrlPort=ctrl;
    dataPort=data;
    String d=dir.getPath()+"/";
    ItemType.init(new URL("file:"+d+"items.ini"));
    server=new Server(new NullStatus(), ctrlPort, dataPort, false, d+"npcs.def", d+"monsters.ini", d,
                      d+"maps.txt", d+"players.ini", d+"chars.ini", d+"channels.ini", d+"lib", d+"shop", upload);
    thread=new Thread()
    { public void run()
      { try { server.run(); } catch(Exception e) { e.printStackTrace(); }
      }
    };
    thread.start();
  }

  /** stops the server and waits until it has closed (and saved) */
  static void stop() throws Exception
  { server.stop();
    thread.join(20000);
  }

  /** writes text to a file of the world */
  static void write(String file, String text) throws IOException
  { FileWriter w=new FileWriter(new File(dir, file));
    w.write(text);
    w.close();
  }

  static Socket connect(int port) throws Exception
  { for(int t=0;;t++)
    { try { return new Socket("127.0.0.1", port); }
      catch(ConnectException e) { if(t>50) throw e; Thread.sleep(100); }
    }
  }

  /** a new character: code 0 when logged in, else the code the server refused with */
  static TestClient create(String name, String passwd) throws Exception
  { TestClient c=new TestClient();
    int code=c.login(name, passwd, true, false, 49);
    if(code!=0) throw new IOException("login refused: "+code);
    return c;
  }

  /**
   * runs the handshake; returns 0 when logged in, else the code of the refusal
   * (9 version or password, 36 name, 41 unknown, 44 character data, 5 name taken).
   */
  int login(String name, String passwd, boolean newChar, boolean encrypt, int version) throws Exception
  { ctrl=connect(ctrlPort);
    ctrl.setSoTimeout(5000);
    Rc4Cipher inC=new Rc4Cipher("0"), outC=new Rc4Cipher("0");
    EncryptedInputStream ei=new EncryptedInputStream(inC, ctrl.getInputStream());
    EncryptedOutputStream eo=new EncryptedOutputStream(outC, ctrl.getOutputStream());
    ei.setDecrypting(false);
    eo.setEncrypting(false);
    cin=new DataInputStream(ei);
    cout=new DataOutputStream(new BufferedOutputStream(eo));

    Protocol.sendLine(cout, (byte)1);
    Protocol.getLine(cin, (byte)2);
    Protocol.sendLine(cout, (byte)62, false);
    cout.writeInt(version);
    cout.flush();
    if(cin.readByte()==9) { Protocol.sendLine(cout, (byte)8); return 9; }
    cout.writeBoolean(encrypt);
    cout.flush();
    if(encrypt)
    { outC.setKey(Diffie.createKey(cin, cout, 256));
      inC.setKey(Diffie.createKey(cin, cout, 256));
      ei.setDecrypting(true);
      eo.setEncrypting(true);
    }
    Protocol.sendLine(cout, (byte)(newChar ? 4 : 3), name);
    if(newChar && Protocol.checkName(name)==null) // else the server refuses the name at once
    { Protocol.sendLine(cout, (byte)6, false);
      cout.writeInt(100);
      cout.writeInt(0xffff00);
      new MaskData().save(cout);
      cout.flush();
    }
    byte code=cin.readByte();
    if(code!=7)
    { if(code!=41) { cin.readLine(); Protocol.sendLine(cout, (byte)8); }
      return code;
    }
    cin.readLine();
    Protocol.sendLine(cout, (byte)8);
    Protocol.getLine(cin, (byte)66);
    Protocol.sendLine(cout, (byte)67, passwd);
    if(cin.readByte()==9) return 9;
    Protocol.getLine(cin, (byte)17);

    data=connect(dataPort);
    data.setSoTimeout(5000);
    Rc4Cipher dinC=new Rc4Cipher("0"), doutC=new Rc4Cipher("0");
    EncryptedInputStream di=new EncryptedInputStream(dinC, data.getInputStream());
    EncryptedOutputStream dO=new EncryptedOutputStream(doutC, data.getOutputStream());
    di.setDecrypting(false);
    dO.setEncrypting(false);
    din=new DataInputStream(di);
    dout=new DataOutputStream(new BufferedOutputStream(dO));
    dout.writeBytes(name+"\n");
    dout.writeBoolean(encrypt);
    dout.flush();
    if(encrypt)
    { dinC.setKey(Diffie.createKey(din, dout, 256));
      doutC.setKey(Diffie.createKey(din, dout, 256));
      di.setDecrypting(true);
      dO.setEncrypting(true);
    }
    Protocol.getLine(din, (byte)8);
    Protocol.sendLine(cout, (byte)8);
    code=cin.readByte();
    if(code==5) { Protocol.sendLine(cout, (byte)8); return 5; }
    runId=cin.readInt();
    cin.readUTF();
    cin.readInt();
    cin.readInt();
    Protocol.getLine(cin, (byte)10);
    Protocol.sendLine(cout, (byte)8);
    return 0;
  }

  /** sends a client command: the code, then ints */
  void send(int code, int[] args) throws IOException
  { Protocol.sendLine(cout, (byte)code, false);
    for(int t=0;t<args.length;t++) cout.writeInt(args[t]);
    cout.flush();
  }

  /** uploads a map file (68) */
  void upload(String name, String text) throws IOException
  { Protocol.sendLine(cout, (byte)68, false);
    cout.writeUTF(name);
    cout.writeInt(text.length());
    cout.writeBytes(text);
    cout.flush();
  }

  void say(String msg) throws IOException
  { Protocol.sendLine(cout, (byte)16, msg);
  }

  /** reads the next message of the data connection as "code field field ..." */
  String next() throws Exception
  { int code=din.readByte();
    String s=""+code;
    switch(code)
    { case 28: case 32:   break;
      case 11: case 47: case 38: case 45: case 46: case 50:
                          s+=" "+din.readInt()+" "+din.readInt(); break;
      case 26: case 27: case 48: s+=" "+din.readInt()+" "+din.readInt()+" "+din.readInt(); break;
      case 33:            s+=" "+din.readInt()+" "+new MaskData(din); break;
      case 34:            s+=" "+din.readInt()+" "+din.readInt();
                          din.readInt();
                          s+=item(); break;
      case 49:            s+=" "+din.readInt()+item(); break;
      case 83:            s+=" "+din.readLong(); break;
      case 25: case 39:   s+=" "+din.readInt(); break;
      case 64:            s+=" "+din.readBoolean(); break;
      case 15:            s+=" "+din.readInt();
      case 20:            s+=" "+din.readInt()+" "+din.readInt()+" "+din.readInt()+" "+din.readInt(); break;
      case 13:            s+=" "+din.readInt();
                          if(din.readBoolean()) s+=" true"+item(); else s+=" false"; break;
      case 14:            ClientBeing b=new ClientBeing(din);
                          s+=" "+b.getId()+" "+b.getName()+" "+b.getX()+" "+b.getY(); break;
      case 19:            int w=din.readInt(), h=din.readInt(), l=din.readInt();
                          String n=din.readUTF();
                          map.init(w, h, l, overview, n);
                          s+=" "+w+" "+h+" "+l+" "+n; break;
      case 21:            map.mapPiece(din, overview); break;
      case 22:            s+=" "+din.readInt()+" "+din.readInt()+" "+din.readUTF(); break;
      case 23:            s+=" "+din.readUTF(); break;
      case 24:            s+=" "+din.readInt()+" "+din.readUTF()+": "+din.readUTF()+" "+din.readBoolean()+" "+din.readUTF(); break;
      default:            throw new IOException("unexpected code "+code);
    }
    return s;
  }

  /** reads an item as " runId name" */
  String item() throws IOException
  { int id=din.readInt();
    din.readInt();
    din.readInt();
    din.readInt();
    return " "+id+" "+din.readUTF();
  }

  /** the run id of the item named name lying at x,y on the map town, 0 for none */
  static int itemAt(int x, int y, String name)
  { Vector v=server.getWorld().getMap("town").getItems(x, y);
    for(int t=0;t<v.size();t++)
      if(((Item)v.elementAt(t)).getType().name.equals(name)) return ((Item)v.elementAt(t)).getRunId();
    return 0;
  }

  /** reads messages until one starts with prefix; returns it */
  String waitFor(String prefix) throws Exception
  { long end=System.currentTimeMillis()+10000;
    for(;;)
    { if(System.currentTimeMillis()>end) throw new IOException("no "+prefix);
      String s=next();
      if(s.startsWith(prefix)) return s;
    }
  }

  /** reads messages until one starts with prefix; returns all read, one a line */
  String readUntil(String prefix) throws Exception
  { String all="";
    long end=System.currentTimeMillis()+10000;
    for(;;)
    { if(System.currentTimeMillis()>end) throw new IOException("no "+prefix+" in:\n"+all);
      String s=next();
      all+=s+"\n";
      if(s.startsWith(prefix)) return all;
    }
  }
}
