package dalvario.client.display;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;
import java.awt.image.WritableRaster;

import dalvario.client.display.jni.Native;
import dalvario.misc.Dbg;

public class NGraphics
	{     // native graphics
	private static NGraphics instance=createNNative(0,0,null);

	protected boolean nativ=true;
	public Image image=null;
	protected Graphics graphics=null;
        private short data[]=null;
        private int width=0,height=0;
        public long cntNative=0;
        public long cntJava=0;

	public static NGraphics createNative(int width, int height)
		{
		return new NGraphics(width,height);
		}
	protected static NGraphics createNNative(int width, int height, Component c)
		{
		return new NGraphics(width,height,c);
		}
	public static NGraphics getGraphics(Graphics g)
		{
		instance.graphics=g;
		return instance;
		}


	protected boolean isOk()
		{
		return graphics!=null;
		}

	// native bitmap
	public void drawImage(long bitmap,int x,int y)
		{
		if (y<-0x40000000) y=0;  // clamp extreme negative y
		Native.inst().drawImage(bitmap,data,width,height,x,y);
        	cntNative++;
		}

	public void drawImageTrans(long bitmap,int x,int y)
		{
		if (y<-0x40000000) y=0;  // clamp extreme negative y
		Native.inst().drawImageTrans(bitmap,data,width,height,x,y);
        	cntNative++;
		}



	// JDK normal image
	protected void drawImage(Image img,int x,int y)
		{
		if (graphics==null) throw new RuntimeException("graphics==null");
		if (img==null)      throw new RuntimeException("img==null");
		graphics.drawImage(img,x,y,null);
        	cntJava++;
		}

	protected void fillBlack()
		{
		if (!nativ)
			{
			graphics.setColor(Color.black);
			graphics.fillRect(0,0,width,height);
			}
		else
			Native.inst().fillBlack(data,width,height);
		}


	private NGraphics(int width,int height)
		{
		this.width=width;
		this.height=height;
		nativ=true;
		image = new BufferedImage(width,height,BufferedImage.TYPE_USHORT_565_RGB);
        	if (image==null)
			{
			Dbg.XXX("NGraphics.init: image==null");
			return;
			}
        	graphics=image.getGraphics();
        	if (graphics==null)
			{
			Dbg.XXX("NGraphics.init: graphics==null");
			return;
			}
		WritableRaster raster = ((BufferedImage)image).getWritableTile(0,0);
		DataBufferUShort dataBuf = (DataBufferUShort) raster.getDataBuffer();
		data = dataBuf.getData();
		}

	private NGraphics(int width,int height,Component c)
		{
		this.width=width;
		this.height=height;
		nativ=false;
		if (c!=null)
			{
			image = c.createImage(width,height);
			if (image!=null)
				graphics=image.getGraphics();
			}
		}
	}
