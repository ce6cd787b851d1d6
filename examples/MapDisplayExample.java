import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import dalvario.client.display.Beings;
import dalvario.client.display.CellImage;
import dalvario.client.display.CellImages;
import dalvario.client.display.Display;
import dalvario.client.display.MapCache;
import dalvario.client.display.Overview;
import dalvario.misc.Protocol;
import dalvario.world.MaskData;

/**
 * Example: loads a small map into the client's map cache, puts a being with a light on it, moves
 * it, and paints the map in iso layout with rain over it into a PNG (the file named by the first
 * argument). Rain starts a few seconds after it is asked for, so this runs for about eight seconds.
 */
public class MapDisplayExample
{
  public static void main(String[] args) throws Exception
  { String out=args.length>0 ? args[0] : "map.png";

    // placeholder tiles: id -> name, flags, colour, 3d height
    CellImages imgs=CellImages.inst();
    imgs.put(1, new CellImage("grass", 0, new Color(70,170,60), 0));
    imgs.put(2, new CellImage("rock", Protocol.strToFlags("b"), new Color(140,130,120), 16));
    imgs.put(3, new CellImage("roof", Protocol.strToFlags("r"), new Color(180,60,40), 0));
    imgs.put(4, new CellImage("coin", 0, new Color(240,210,40), 0));
    imgs.put(5, new CellImage("hero", 0, new Color(60,90,230), 40));

    // one block of 8x8 cells in the format MapCache.loadMap and ClientCell.load read
    ByteArrayOutputStream bos=new ByteArrayOutputStream();
    DataOutputStream dos=new DataOutputStream(bos);
    dos.writeBoolean(true);
    dos.writeInt(0); dos.writeInt(0); dos.writeInt(8); dos.writeInt(8);
    for(int y=0;y<8;y++)
      for(int x=0;x<8;x++)
      { if(x==4 && y==4)
        { // flags, one item (a coin lying at height 0), one tile
          dos.writeByte(1|2|4);
          dos.writeInt(0);
          dos.writeInt(0); dos.writeInt(1);
          dos.writeInt(100); dos.writeInt(4); dos.writeInt(4); dos.writeInt(0); dos.writeUTF("coin");
          dos.writeInt(1);
        } else if(y==1 && x>=1 && x<=3)
        { // a rock with grass on top at height 16
          dos.writeByte(4|8);
          dos.writeInt(2);
          dos.writeInt(2); dos.writeInt(1|(16<<16));
        } else if(x>=5 && x<=6 && y>=1 && y<=2)
        { // grass under a roof at height 48
          dos.writeByte(4|8);
          dos.writeInt(2);
          dos.writeInt(1); dos.writeInt(3|(48<<16));
        } else
        { dos.writeByte(4);
          dos.writeInt(1);
        }
      }
    dos.writeBoolean(false);

    MapCache map=new MapCache();
    Overview overview=new Overview();
    map.init(8, 8, 4, overview, "example");
    map.mapPiece(new DataInputStream(new ByteArrayInputStream(bos.toByteArray())), overview);

    // a being with light range 3 (layout: see ClientBeing)
    bos.reset();
    dos.writeInt(7); dos.writeUTF("hero"); dos.writeInt(2); dos.writeInt(5); dos.writeInt(0);
    dos.writeInt(0); dos.writeInt(5); dos.writeBoolean(true); dos.writeInt(0xffffff);
    new MaskData().save(dos);
    dos.writeInt(3);
    Display display=new Display(map);
    display.setSize(560, 340);
    Beings beings=new Beings();
    map.newBeing(display, beings, new DataInputStream(new ByteArrayInputStream(bos.toByteArray())));
    map.setOtherPosition(beings, 7, 3, 5, 0, 2);

    display.center(4, 4, 0);
    display.setWeather(1);
    BufferedImage img=new BufferedImage(560, 340, BufferedImage.TYPE_INT_RGB);
    Graphics g=img.getGraphics();
    long end=System.currentTimeMillis()+8000;
    while(System.currentTimeMillis()<end)
    { display.paint(g);
      Thread.sleep(40);
    }
    g.drawImage(overview.image, 8, 8, 64, 64, null);
    ImageIO.write(img, "png", new File(out));
    System.out.println("wrote "+out);
  }
}
