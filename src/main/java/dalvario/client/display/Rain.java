package dalvario.client.display;

import java.awt.Color;
import java.awt.Graphics;

import dalvario.misc.Rand;

/**
* A naive rain simulation.
*/
class Rain implements Weather {

	/**
	 * All times are in milliseconds. Rain starts 2000–3999 ms after construction, and the drop
	 * count fades over 10 s at start and end.
	 */
	private static final int darkBegin = 2000;
	private static final int phaseIn = 10000;

	private static final int darkEnd = 3000;

	private static final int seriesIntervall = 200;
	private static final int lightIntervall = 5000;

	/**
	* Rain drops.
	*/
	private Drop[] drops = new Drop[ 50 ];

	/**
	* True iff lightning is active.
	*/
	private boolean lightning = false;

	/**
	* Time of current lightning expiry.
	*/
	private long lightUntil = 0L;

	/**
	* Time of lightning start.
	*/
	private long lastLight = 0L;

	/**
	* Series lightning.
	*/
	private int lightSeries = 0;	

	/**
	* Time to begin rain.
	*/
	private long startAt = 0L;

	/**
	* Time to stop rain.
	*/
	private long stopAt = 0L;

	/**
	* Display dimension.
	*/
	private int width, height;

	/**
	* Current wind.
	*/
	private int windSpeed = 0;

	/**
	* Maximum wind.
	*/
	private int maxWindSpeed = 10;

	/**
	* Current maximum horizontal drop speed.
	*/
	private int maxDx = 8;

	/**
	* Draw rain.
	* @param g where to draw to
	* @return null if water is calmed, otherwise rain
	*/
	public Weather draw( Graphics g ) {
		long now = System.currentTimeMillis();
		if ( stopAt > 0 ) {
			// Water is calming
			if ( stopAt <= now ) {
				return null;
			}
		}

		if ( startAt > now ) {
			return this;
		}

		// The drop count scales with the phase. For example, 5000 ms into the phase-in gives
		// 50*5000/10000 = 25 drops.
		long count = drops.length;

		if ( stopAt == 0L ) {
			// still fillng up
			if ( ( now - startAt ) <= phaseIn ) {
				count = count * ( now - startAt ) / phaseIn;
			}

		} else {
			if ( ( stopAt - now ) <= phaseIn ) {
				count = count * ( stopAt - now ) / phaseIn;
			}
		}

		g.setColor( lightning ? Color.white : Color.lightGray );
		for ( int t = 0; t < count; t++ ) {

			Drop drop = drops[ t ];
			if ( ! drop.initialized ) {
				drop.init( width, height );
			}

			// A drop past the right or bottom edge is reset on its next draw. It is still advanced
			// this frame.
			if ( ( drop.x1 < width ) && ( drop.y1 < height ) ) {
				g.drawLine( drop.x1, drop.y1, drop.x2, drop.y2 );
			} else {
				drop.initialized = false;
			}

			drop.x1 = drop.x2;
			drop.y1 = drop.y2;
			drop.x2 += drop.dx;
			drop.y2 += drop.dy;

			// Wind changes dx by at least 3 per frame, clamped to ±maxDx.
			if ( windSpeed > 0 ) {
				drop.dx += Rand.nextInt( windSpeed ) + 3;
				if ( drop.dx > maxDx ) {
					drop.dx = maxDx;
				}

			} else
			if ( windSpeed < 0 ) {
				drop.dx -= Rand.nextInt( -windSpeed ) + 3;
				if ( drop.dx < -maxDx ) {
					drop.dx = -maxDx;
				}
			}

			if ( drop.y1 > drop.yMax ) {
				drop.initialized = false;
			}
		}

		if ( lightning ) {
			if ( lightUntil <= now ) {
				lightning = false;
			}
		} else {
			long wait = ( lightSeries > 0 ) ? seriesIntervall : lightIntervall;
			// The draw takes the milliseconds since the last flash as its argument, so a flash
			// grows likelier the longer it has been dark. wait is 200 ms inside a series,
			// otherwise 5000 ms.
			if ( Rand.nextInt( (int)( now - lastLight ) ) > wait ) {
				lightning = true;
				lightUntil = now + Rand.nextInt( 50 );
				lastLight = now;

				if ( lightSeries < 1 ) {
					// A series draw above 5 becomes 0, so most flashes start no series.
					lightSeries = Rand.nextInt( 20 );
					if ( lightSeries > 5 ) {
						lightSeries = 0;
					}
				} else {
					lightSeries--;
				}
			}
		}

		// Wind gets a new speed within ±maxWindSpeed, a nudge of up to ±1 with clamping, or stays
		// unchanged.
		int change = Rand.nextInt( 7 );
		if ( change < 1 ) {
			windSpeed = ( Rand.nextInt( maxWindSpeed * 2 + 1 ) - maxWindSpeed );

		} else 
		if ( change < 3 ) {
			windSpeed += Rand.nextInt( 3 ) - 1;
			if ( windSpeed > maxWindSpeed ) {
				windSpeed = maxWindSpeed;
			} else
			if ( windSpeed < -maxWindSpeed ) {
				windSpeed = -maxWindSpeed;
			}
		}

		return this;
	}

	/**
	* Stop simulation.
	*/
	public void stop() {
		// Stop comes 13–16 s from now. The last 10 s of that fade the drop count.
		stopAt = System.currentTimeMillis() + phaseIn + darkEnd + Rand.nextInt( darkEnd );
	}

	/**
	* Retrieve negative/positive lightning adjust.
	*/
	public int getLightAdjust() {
		// Light is raised by 4 during a flash and lowered by 1 otherwise.
		return lightning ? 4 : -1;
	}


	/**
	* Constructor.
	*/
	protected Rain( int width, int height ) {
		this.width = width;
		this.height = height;

		for ( int t = 0; t < drops.length; t++ ) {
			drops[ t ] = new Drop();
		}

		lastLight = System.currentTimeMillis();

		startAt = lastLight + darkBegin + Rand.nextInt( darkBegin );

		// Each rain gets its own limits, with maxWindSpeed of 2 or more and maxDx of 2 or more.
		maxWindSpeed = Rand.nextInt( 10 ) + 2;
		maxDx = Rand.nextInt( 8 ) + 2;
	}

	/**
	* Each rain drop.
	*/
	class Drop {

		/**
		* Each drops physics is lazy-initialised.
		*/
		private boolean initialized = false;

		/**
		* Starting point.
		*/
		private int x1, y1;

		/**
		* Ending point.
		*/
		private int x2, y2;

		/**
		* Wind speed for x.
		*/
		private int dx;

		/**
		* Gravitation speed for y.
		*/
		private int dy;

		/**
		* Maximum y coordinate before life ends.
		*/
		private int yMax;

		/**
		* Drop awakenes.
		*/
		private void init( int width, int height ) {

			// A drop spawns on the top edge, on the left edge, or anywhere. The first segment is
			// half a step long.
			switch ( Rand.nextInt( 7 ) ) {
			case 0:
				x1 = Rand.nextInt( width );
				y1 = 0;
				break;

			case 1:
				x1 = 0;
				y1 = Rand.nextInt( height );
				break;

			default:
				x1 = Rand.nextInt( width );
				y1 = Rand.nextInt( height );
			}

			dx = 0;
			dy = 10 + Rand.nextInt( 3 );
			x2 = x1 + (dx / 2);
			y2 = y1 + (dy / 2);

			// The drop dies once its start point passes this random depth.
			yMax = Rand.nextInt( height );

			initialized = true;
		}
	}
}
