package dalvario.client.display;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.IOException;

import dalvario.world.MaskData;

/**
* A being (player, monster, NPC) on the client's map; a light source while its light range is
* above 0.
*
* Wire layout of a new being, written by the server's TDNewBeing after its code byte and read by
* ClientBeing(DataInputStream):
*   int runId; UTF name; int x; int y; int z; int orientation (0..7);
*   int imgId; boolean singleImg (true: one image for every orientation, else imgId+orientation);
*   int textColor (RGB); MaskData (MaskData.save: 4 ints); int lightRange (0: no light)
*/
public class ClientBeing implements LightSource {

	/**
	* Effects shown at once.
	*/
	private final static int effects = 4;

	/**
	* Frames an effect is shown.
	*/
	private final static int effectFrames = 20;

	/**
	* Effect images in front of and behind the being.
	*/
	CellImage[] effectFront = new CellImage[ effects ];
	CellImage[] effectBack = new CellImage[ effects ];

	/**
	* Frame (CellImages.curFrame) an effect began; 0 for a free slot.
	*/
	int[] effectStart = new int[ effects ];

	/**
	* Frames each effect lasts.
	*/
	int[] effectFrameCount = new int[ effects ];

	private int runId;
	private String name;
	private int x, y, z;
	private int orientation;
	private int imgId;
	private boolean singleImg;
	private Color textColor;
	private MaskData mask;
	private int lightRange;

	public int getId() {
		return runId;
	}

	public String getName() {
		return name;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public boolean lightIsActive() {
		return lightRange > 0;
	}

	/**
	* Image of the being in its orientation.
	*/
	public CellImage getImg() {
		return CellImages.inst().getImg( singleImg ? imgId : imgId + orientation );
	}

	/**
	* Image that marks the being (target or own player); nothing marks beings here.
	*/
	public CellImage getCursor() {
		return null;
	}

	public void moveTo( int x, int y, int z, int orientation ) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.orientation = orientation;
	}

	public void setMask( MaskData mask ) {
		this.mask = mask;
	}

	public void setTextColor( Color textColor ) {
		this.textColor = textColor;
	}

	public void setLightRange( int lightRange ) {
		this.lightRange = lightRange;
	}

	/**
	* Show an effect in a free slot from the current frame on; dropped when no slot is free.
	*/
	public void addEffect( CellImage front, CellImage back ) {
		for ( int t = 0; t < effects; t++ ) {
			if ( effectStart[ t ] == 0 ) {
				effectFront[ t ] = front;
				effectBack[ t ] = back;
				effectFrameCount[ t ] = effectFrames;
				effectStart[ t ] = CellImages.inst().curFrame;
				return;
			}
		}
	}

	public String toString() {
		return name + "#" + runId;
	}

	/**
	* Read a new being (layout above).
	*/
	public ClientBeing( DataInputStream dis ) throws IOException {
		runId = dis.readInt();
		name = dis.readUTF();
		x = dis.readInt();
		y = dis.readInt();
		z = dis.readInt();
		orientation = dis.readInt();
		imgId = dis.readInt();
		singleImg = dis.readBoolean();
		textColor = new Color( dis.readInt() );
		mask = new MaskData( dis );
		lightRange = dis.readInt();
	}
}
