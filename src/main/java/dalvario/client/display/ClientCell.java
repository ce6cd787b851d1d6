/*
 * Holds one map cell on the client: a stack of tile images with heights, a list of items and a
 * list of beings, filled either from a data stream or from an array of packed tile ids. Changes to
 * the cell set the dirty flag, and paint then rebuilds a cached draw list with calcOrder. That
 * list merges tiles, items and beings into ascending height order and is drawn only up to the
 * given roof level. getRoofHeight keeps its own one-entry cache, which load and clear reset.
 */
package dalvario.client.display;

import java.awt.Component;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import dalvario.misc.Dbg;

public 	class ClientCell
	{
	public static final int isoWidth=64;
	public static final int isoHeight=32;

	// Cache some things
	private int roofLastZ = Integer.MAX_VALUE;
	/**
	 * roofLastVal is the result getRoofHeight returned for roofLastZ; resetting roofLastZ to
	 * MAX_VALUE forces the next lookup to rescan.
	 */
	private int roofLastVal = Integer.MAX_VALUE;
	/**
	 * While true, the next paint rebuilds the draw arrays before drawing.
	 */
	private boolean dirty = true;
	/**
	 * The three draw arrays are parallel and only ever grow, so only the first drawImgUsed entries
	 * are valid.
	 */
	private int drawImgUsed = 0;
	private CellImage [] drawImg = null;
	private int [] drawHeight = null;
	private int [] drawFrameOffset = null;

	/**
	 * imgs and heights are parallel: entry t is a tile image and the height unpacked from the high
	 * 16 bits of its id.
	 */
	private CellImage [] imgs = null;
	private int[] heights = null;
	private Vector items = null;
	private Vector beings = null;
	private int flags = 0;

	protected void init(DataInputStream dis, int x, int y, LightManager lightManager)	throws Exception
		{
		dirty = true;
		clear();
		load(dis, x, y, lightManager);
		}
	protected void load(DataInputStream dis, int x, int y, LightManager lightManager)	throws Exception
        {
		dirty = true;
		roofLastZ = Integer.MAX_VALUE;
        // Bit 1 means flags follow, bit 2 means items follow, bit 4 means tiles follow, and bit 8
        // means an explicit tile count precedes them; for example used=4 gives exactly one tile id
        // with no count.
        int used = dis.readByte();				// bit mask of the sections present

		if ((used & 1) != 0)
			flags = dis.readInt();
		else
			flags = 0;
		if ((used & 2) != 0)
		{
			// The leading int is read and discarded so that the item count that follows is read
			// from the right position.
			dis.readInt();		// skipped
			int nr = dis.readInt();
			if (items == null)
				items = new Vector();
			else
				items.setSize(0);
			int t;
			for (t = 0; t < nr; t++)
					{
					// Null results from the item manager are not stored in this cell.
					ClientItemImpl i = (ClientItemImpl)ItemManager.inst().addItem(x, y, dis, false);
					if (i != null)
						items.addElement(i);
					}
		}
		else
			items = null;
		int cnt;
		if ((used & 4) != 0)
		{
			cnt = (used & 8) == 0 ? 1 : dis.readInt();
		}
		else
			cnt = 0;
		if (cnt >= 1)
		{
			int[] ids = readTileIds(dis, cnt);
			// Existing arrays are reused only when their length already matches cnt.
			if (imgs == null || imgs.length != cnt)
				imgs = new CellImage[cnt];
			if (heights == null || heights.length != cnt)
				heights = new int[cnt];
			for (int t = 0; t < cnt; t++)
			{
				int id = ids[t];
				imgs[t] = CellImages.inst().getImg(id & 0xffff);
				if (imgs[t] == null) imgs[t] = CellImages.inst().getImg(0xffff); // if tile is missing, replace with missing tile image
				// The signed shift keeps the sign of the height; for example id 0x00030005 gives
				// image 5 at height 3.
				heights[t] = (id >> 16);
			}
		}
		else
		{
			imgs = null;
			heights = null;
		}
        }

	/**
	 * The array starts at no more than 64 entries and doubles as ints actually arrive, so a huge
	 * count read from the stream does not allocate up front; cnt=200 grows 64, 128, 200.
	 */
	private static int[] readTileIds(DataInputStream dis, int cnt) throws IOException
		{
		int[] ids = new int[Math.min(cnt, 64)];
		for (int t = 0; t < cnt; t++)
			{
			if (t == ids.length)
				{
				// The doubling is done in long and capped at cnt, so the cast to int cannot
				// overflow.
				int[] grown = new int[(int)Math.min(cnt, 2L * t)];
				System.arraycopy(ids, 0, grown, 0, t);
				ids = grown;
				}
			ids[t] = dis.readInt();
			}
		return ids;
		}

	protected void paint(NGraphics ng, int pixx, int pixy, int lightLevel, int roofLevel, Component comp)
        {
		if (dirty)
			calcOrder();
		if (drawImgUsed==0)
			return;

		for (int t=0;t<drawImgUsed;t++)
			{
			CellImage i = drawImg[t];
			if (i==null)
				continue;
			int h = drawHeight[t];

			// Entries are in ascending height order, so the first one at or above the roof level
			// ends all drawing.
			if (h >= roofLevel)
				return;

			i.drawIso(ng,pixx,pixy,lightLevel,h,drawFrameOffset[t],true);
			}
        }

	private void calcOrder()
		{
		dirty = false;

		// Five slots are reserved per being, for its cursor, its image and its spell effect
		// layers.
		int cnt = (imgs!=null ? imgs.length : 0) +
			  (items!=null ? items.size() : 0) +
			  (beings!=null ? beings.size()*5 : 0);
		
		int cur = 0;
		if (drawImg == null || drawImg.length < cnt)
			{
			drawImg = new CellImage[cnt];
			drawHeight = new int[cnt];
			drawFrameOffset = new int[cnt];
			}
			
		// Merge  imgs - items - beings
		int tile = 0;
		int tileCount = imgs==null ? 0 : imgs.length;

		int height = 0;
		int itemCnt = items!=null ? items.size() : 0;
		int itemIdx = 0;
		ClientItem item = itemIdx<itemCnt ? (ClientItem)items.elementAt(itemIdx++) : null;
		int beingCnt = beings!=null ? beings.size() : 0;
		int beingIdx = 0;
		ClientBeing being = beingIdx<beingCnt ? (ClientBeing)beings.elementAt(beingIdx++) : null;

		// Each pass handles one height: flat tiles first, then items, then beings with their
		// effects, and tiles with a nonzero height3d last, so those tiles cover what stands at
		// that height.
		while (height < Integer.MAX_VALUE && (tile < tileCount || being != null || item != null))
			{
			// tiles with a 3d height are drawn after the items and beings at this height
			while (tile < tileCount && heights[tile] <= height && imgs[tile].height3d == 0)
				{
				drawImg[cur] = imgs[tile];
				drawHeight[cur] = heights[tile];
				drawFrameOffset[cur] = 0;
				cur++;
				tile++;
				}
			while (item != null && item.getZ() <= height)
				{
				drawImg[cur] = item.getImgFloor();
				drawHeight[cur] = item.getZ();
				drawFrameOffset[cur] = item.getId();
				cur++;
				item = itemIdx<itemCnt ? (ClientItem)items.elementAt(itemIdx++) : null;
				}
			while (being != null && being.getZ() <= height)
				{
				// draw cursor
				drawImg[cur] = being.getCursor();
				int bz = being.getZ(); 
				drawHeight[cur] = bz;
				int bi = being.getId();
				drawFrameOffset[cur] = bi;
				cur++;
				// draw background spell effects
				int t;
				for (t=0;t<being.effectStart.length;t++)
					{
					int start = being.effectStart[t];
					if (start>0)
						{
						// An effect whose elapsed frames exceed its frame count is cleared here,
						// before the foreground pass, so both passes skip it.
						if (being.effectFrameCount[t] < (CellImages.inst().curFrame-start))
							being.effectStart[t]=0;
						else
							{
							// An active effect keeps the list dirty, so the list is rebuilt on
							// every paint while the effect animates.
							dirty = true;
							drawImg[cur] = being.effectBack[t];
							drawHeight[cur] = bz;
							drawFrameOffset[cur] = start;
							cur++;
							}
						}
					}
				// draw beingimg 
				drawImg[cur] = being.getImg();
				drawHeight[cur] = bz;
				drawFrameOffset[cur] = bi;
				cur++;
				// draw foreground spell effects
				for (t=0;t<being.effectStart.length;t++)
					{
					int start = being.effectStart[t]; 
					if (start>0)
						{
						drawImg[cur] = being.effectFront[t];
						drawHeight[cur] = bz;
						drawFrameOffset[cur] = start;
						cur++;
						}
					}
				being = beingIdx<beingCnt ? (ClientBeing)beings.elementAt(beingIdx++) : null;
				}
			// Add 3dheight 
			while (tile < tileCount && heights[tile] <= height)
				{
				drawImg[cur] = imgs[tile];
				drawHeight[cur] = heights[tile];
				drawFrameOffset[cur] = 0;
				cur++;
				tile++;
				}			
			// The next height is the lowest z among the next tile, item and being; it stays
			// MAX_VALUE once all are consumed, which ends the loop.
			height = Integer.MAX_VALUE;
			if (tile<tileCount)
				height= heights[tile];				// tile comes before ... 
			if (item!=null && item.getZ()<=height)
				height= item.getZ();				// item first
			if (being!=null && being.getZ()<=height)	
				height= being.getZ();				// being first 
			}
		drawImgUsed = cur;
		}

	public int getFlags() { return flags; }
	/**
	 * Scans from the top of the stack and returns the RGB of the highest tile that has a colour,
	 * or 0.
	 */
	public int getOverviewColor()
		{
		if (imgs != null)
			{
			for (int t = imgs.length-1; t >= 0; t--)
				if (imgs[t].col != null)
					return imgs[t].col.getRGB();
			return 0;
			}
		return 0;
		}
	public String infoString()
		{
		String beingStr = "not available in Editor";
		String itemStr = "";
		String tileStr = "";
		if (items == null) itemStr = "none";
		else
			{
			itemStr = "" + items;
			}
		if (imgs != null)
			{
			int t;
			for (t = 0; t < imgs.length; t++)
				tileStr += imgs[t] + " ";
			}
		else
			tileStr = "none";

		return "   tiles:  " + tileStr + "\n" +
		       "   items:  " + itemStr + "\n" +
		       "   beings: " + beingStr + "\n" ;
		}
	protected String getLookAtString()
		{
		// Beings take priority over items and items over tiles; within each, the last element is
		// treated as the one on top.
		if (beings != null && beings.size() > 0)
			return ((ClientBeing)beings.lastElement()).getName();
		else	if (items != null && items.size() > 0)
			return ((ClientItem)items.lastElement()).description(true);
		else	if (imgs != null && imgs.length > 0)
			return imgs[imgs.length-1].name;
		else
			return "nothing";		
		}	

	protected void removeBeing(ClientBeing b)
		{
		dirty = true;
		if (beings == null)
			throw new RuntimeException("beings is null");
		// Removing a being not in this cell is treated as an error and throws.
		if (!beings.removeElement(b))
			throw new RuntimeException(b+" not here");
		}

	protected void insertBeing(ClientBeing b)
		{
		dirty = true;
		if (beings == null)
			beings = new Vector();
		if (beings.indexOf(b)>=0)
			throw new RuntimeException(b+" already here");
		beings.addElement(b);
		}

	protected ClientItemImpl removeItem(int runId)
		{
		dirty = true;
		if (items == null)
			throw new RuntimeException("items is null");
		// If runId is not found, index ends equal to the size, the error is logged, nothing is
		// removed, and the last item examined is still returned.
		int index = 0;
		ClientItemImpl i=null;
		int s=items.size();
		for (int t=0;t<s;t++)
			{
			i = (ClientItemImpl)items.elementAt(t);
			if (i.getId()==runId)
				break;
			index++;
			}
		if (index >= items.size())
			Dbg.XXX("ERROR: RunId "+runId+" not found in removeItem");
		else
		items.removeElementAt(index);
		return i;
		}

	protected void addItem(ClientItem item)
		{
		dirty = true;
		if (items == null) items = new Vector();
		items.addElement(item);
		}

	protected void clear()
		{
		dirty = true;
		roofLastZ = Integer.MAX_VALUE;
		items = null;
		beings = null;
		imgs = null;
		heights = null;
		}

	protected int getRoofHeight(int z)
		{
		if (z == roofLastZ)
			return roofLastVal;

		// This early exit does not update the cache.
		if (heights == null || heights.length==0)
			return Integer.MAX_VALUE;
		int val = Integer.MAX_VALUE;
		// Tiles are scanned in array order, and the first one above z that carries the roof flag
		// gives the result.
		for (int t = 0; t < heights.length; t++)
			if (heights[t] > z)
				if ((imgs[t].flags & 0x20) != 0)	// roof flag
				{
					val = heights[t];
					break;
				}
		roofLastZ = z;
		roofLastVal = val;
		return val;
		}

	protected void setDirty() { dirty = true; }

	protected ClientItemImpl getTopItem()
		{
		if (items == null || items.size() == 0)
			return null;
		else
			return (ClientItemImpl)items.lastElement();
		}

	public ClientCell()
		{
		// Empty but non-null arrays let getOverviewColor and infoString run on a fresh cell.
		imgs = new CellImage[0];
		heights = new int[0];
		}
	public ClientCell(int[] tiles, Vector items,int visibleLevels)
		throws InterruptedException
                {
		clear();
		this.items = items;
		if (tiles != null)
			{
			int num = tiles.length;
			// A positive visibleLevels keeps only the lowest that many tiles; zero or less keeps
			// them all.
			if (visibleLevels>0 && num > visibleLevels)
				num = visibleLevels;
			imgs = new CellImage[num];
			heights = new int[num];
			int t;
			for (t = 0; t < num; t++)
				{
				imgs[t] = CellImages.inst().getImg(tiles[t]&0xFFFF);
				heights[t] = (tiles[t] >> 16);
				}
			for (t = 0; t < num; t++)
				if (imgs[t] == null) imgs[t] = CellImages.inst().getImg(0xffff); // if tile is missing, replace with missing tile image
			}
		else
			{
			imgs = null;
			heights = null;
			}
                }
	public ClientCell(DataInputStream dis, int x, int y, LightManager lightManager)
		throws Exception
       		{ init(dis, x, y, lightManager); }
	}
