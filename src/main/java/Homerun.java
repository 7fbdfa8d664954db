import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Scrollbar;
import java.util.StringTokenizer;

public class Homerun extends Applet {
 
  //M to ft
  final double M2FT = 3.28084 ;
  //MPS to MPH
  final double MPS2MPH = 2.23694 ;
	
  TrajectoryPoint[] history ;
  //the benchmark 
  Image img = null ; 
  //the image where adding graphics 
  Image imgback = null ; 
  //second copy need to avoid shearing when painting 
  //Graphics objects, user's graphical context for drawing 
  Graphics gi= null ; 
  Graphics g2 ; 
        
  Image back ; Image ball ; Image[] batter ; 
  boolean erase = true ;
  int batterindex = -1 ; 
  boolean newball;int xball;int yball ; int distance = -1;
  BB bb ;
  boolean okToHit;
  // GUI components
  Choice alt;
  Scrollbar vel, ang; 
  /**
   * Parallel to elevations; the Choice index selects from both.
   */
  String[] cities = {"New York", "St. Louis", "Milwaukee", "Kansas City", "Atlanta", "Denver", "Pike's Peak"};
  // elevations in feet, one per city
  int[] elevations = {55, 470, 593, 800, 1050, 5280, 14109};
  Button hit,clearButt; 
  // INPUTS:   altitude in M, velocity in MPS, angle in degrees
  double initialAltitude, initialVelocity, initialAngle ;
  //fonts
  Font fhelp, distFont;
  Label altLab, velLab, angLab;
  boolean showHelp = true;
  AudioClip batSound, fanSound;

  public void init() 
    {
	GetMediaFile media=new GetMediaFile(this);
	// get media
	batSound= media.getAudioClip("woodbat.au");
	fanSound= media.getAudioClip("fans.au");
	back = media.getImage("ballpark.gif");
	ball = media.getImage("ball.gif");
	batter=new Image[3];
	batter[0]=media.getImage("batter0.gif");
	batter[1]=media.getImage("batter1.gif");
	batter[2]=media.getImage("batter2.gif");
	//images
	batterindex = 0;
	newball=false;
	// GUI  and default values
	okToHit = true; //ie, ball not already in flight
	bb=new BB();
	distFont = new Font("sansserif",Font.BOLD,18); 
	fhelp = new Font("sans",Font.PLAIN,14);
	setLayout (null);
	setBackground (new Color(1,153,1));
	initialAltitude = 1609 ;// meters corresponding to 5280 feet
	initialAngle = 40. ; // degrees
	initialVelocity = 40. ; // m/s, corresponding to about 90 mph
        
	hit = new Button("Hit");
	clearButt = new Button("Clear");

	alt = new Choice();
	alt.setForeground(Color.black);
		// cities and elevations may be overridden by applet parameters
      	String citiesParam = this.getParameter("cities");
      	String elevationsParam = this.getParameter("elevations");
      	if (citiesParam != null && elevationsParam != null) 	{
           	StringTokenizer citiesSt = new StringTokenizer(citiesParam, ",");
           	StringTokenizer elevationsSt = new StringTokenizer(elevationsParam, ",");
		// The count comes from cities alone; too few elevation tokens throw
		// NoSuchElementException, and a non-integer throws NumberFormatException.
		int size = citiesSt.countTokens();
		cities = new String[size];
		elevations = new int[size];
		for (int i = 0; i < size; i++) {
			cities[i] = citiesSt.nextToken().trim();
			elevations[i] = Integer.parseInt(elevationsSt.nextToken().trim());
		}	
 	}
	for ( int i=0; i < cities.length; i ++ ) alt.addItem(cities[i]);
	    
    alt.select(0);
    Font fchoice=new Font("sans",Font.PLAIN,18);
	alt.setFont(fchoice);
    // Speed in mph and angle in degrees; an AWT scrollbar reaches at most max minus the visible
    // amount, 140 and 90 here.
    vel = new Scrollbar(Scrollbar.HORIZONTAL,60,15,1,155);
    ang = new Scrollbar(Scrollbar.HORIZONTAL,30,10,0,100);
	altLab = new Label("Elevation = "+elevations[alt.getSelectedIndex()],Label.CENTER);
	velLab = new Label("Speed = "+vel.getValue(),Label.CENTER);
	angLab = new Label("Angle = "+ang.getValue(),Label.CENTER); 	
   	Font f_labels=new Font("sans",Font.BOLD,16);
	altLab.setFont(f_labels);
	alt.setBounds(10,500,150,30); 
	altLab.setBounds(10,540,150,30); 
  	add (alt);
	add (altLab);
	vel.setBounds(200,500,170,30);
	velLab.setFont(f_labels);
	velLab.setBounds(200,540,170,30); 
  	add (vel);
	add (velLab);
	ang.setBounds(410,500,170,30);
	angLab.setFont(f_labels);
	angLab.setBounds(410,540,170,30); 
  	add (ang);
	add (angLab);
	hit.setFont(f_labels);
	hit.setBounds(630,490,60,50); 
 	clearButt.setFont(f_labels);
	clearButt.setBounds(720,490,60,50); 
  	add (hit);
	add (clearButt);
    showHelp = true;	
	show();
	repaint();
  }
	
  public boolean handleEvent (Event event) { 
	if (event.target == vel) {
		velLab.setText("Speed = "+vel.getValue());
		okToHit = true;
		hit.enable(true);
		return true;
	}
	if (event.target == ang) {
		angLab.setText("Angle = "+ang.getValue());
		okToHit = true;
		hit.enable(true);
		return true;
	}
	else return super.handleEvent(event);
}
	
public boolean action (Event event, Object arg){
	if (event.target == alt) { 
		altLab.setText("Altitude = "+elevations[alt.getSelectedIndex()]);
		okToHit = true;
		hit.enable(true);
		return (true);
    } else if (event.target == hit && okToHit ) {
			// Hit stays disabled after a hit until a slider, the city or Clear re-enables it.
			okToHit = false;
			hit.enable(false);
			batSound.play();
			// A negative distance hides the distance text during flight.
			distance = -1;
			// bat swing
			for (int i = 1; i < 3; i++) {
				batterindex = i;
				// Frames are painted directly because this handler blocks the event thread; queued
				// repaint() calls would only be served after the loop ends.
				paint(this.getGraphics());
				try{Thread.sleep(200);}catch (Exception e){}
			}
			// convert the inputs to metric values
			initialAltitude = elevations[alt.getSelectedIndex()]/M2FT;
			// Example: 60 mph becomes about 26.8 m/s.
			initialVelocity = vel.getValue()/MPS2MPH;
			initialAngle = ang.getValue();
			// perform the hit
			history = bb.Trajectory(initialAltitude,initialVelocity,initialAngle,0.1,true,1000);
			// Animation loop: move the ball along the trajectory
			// and set the ball footprint to location on canvas
			boolean sound = false;
			// Only the first bb.npts entries of history are read.
			for ( int i = 2; i < bb.npts; i++) {
				// Maps metres to canvas pixels, 585 px per 400 ft across from x=40. Example: 100 m
				// is 328.1 ft, so 585*328.1/400 ≈ 480 and xball = 520.
				xball = 40+(int) Math.round((585*history[i].position[0]*M2FT)/400.);
				// Height uses 270 px per 200 ft, up from y=310. Example: 30 m is 98.4 ft, so
				// 270*98.4/200 ≈ 133 and yball = 177.
				yball = 310-(int) Math.round((270*history[i].position[1]*M2FT)/200.);
				newball=true;
				// Past x=623, about 399 ft from the plate, the crowd sound plays, and only once
				// per hit.
				if (!sound && xball>623) {
					sound = true; fanSound.play();
				}
				paint(this.getGraphics());
				try{Thread.sleep(60);}
					catch (Exception e){}
			}	
			// show the distance of the final trajectory point
			distance = (int) Math.round(history[bb.npts-1].position[0]*M2FT);
			batterindex = 0;
			paint(this.getGraphics());
		return(true); // execute a hit
    } else if (event.target == clearButt ) { //trash it
		if (img != null) {
			img.flush();
			imgback.flush();
		}
		img = null; imgback = null;
		distance = -1;
		paint(this.getGraphics());
		okToHit = true;
		hit.enable(true);
		return(true); 
    }
    return(false);
  }

  //Updates graphics without updating first.  Does the same thing as
  //paint(g),except that the default behavior for update() 
  //(which we are overriding) is to first fill the applet with the 
  //background color.
  public void update(Graphics g) {
	// Draw the Applet without clearing first.
	paint(g);
  }
  
public void paint(Graphics g) 
  {
    //paint() must have an argument of type Graphics.
    // Create the benchmark if necessary
    if (img == null) {
      // img keeps the background plus every ball drawn, so earlier flights stay visible as a trail
      // until Clear flushes it.
      img = createImage(back.getWidth(this),back.getHeight(this)) ;
      gi = img.getGraphics() ; // gi graphics context
      gi.drawImage(back,0,0,this); // background
      //creates an off screen bitmap image
	  imgback = createImage(back.getWidth(this),back.getHeight(this)) ; 
    }
    // Erase and repaint
    gi = img.getGraphics() ; // gi graphics context
    if (newball) {
      gi.drawImage(ball,xball, yball,this) ;
    }
    // Resetting the flag keeps a plain repaint from drawing the ball again.
    newball = false ; 
    g2 = imgback.getGraphics() ;
    //onto imgback: 
    g2.drawImage(img,0,0,this) ; 
    // The batter
    if (batterindex >= 0) {
     	int xbatter = 30;
	// The full-swing frame sits 12 px further left.
	if (batterindex == 2) xbatter = 18;
        g2.drawImage(batter[batterindex],xbatter,285,this); // footprint at 425-140
	// Distance ball flew
	if (distance > 0 ) {
        	// Black text drawn under white text one pixel offset gives a shadow.
        	g2.setFont(distFont);
        	g2.setColor(Color.black);
        	g2.drawString(distance+" feet",600,455);
        	g2.setColor(Color.white);
        	g2.drawString(distance+" feet",601,456);
	}   	
    }
   	
    if ( showHelp ) {
     g2.setColor(Color.white);
     g2.setFont(fhelp);
     g2.drawString("Pick a city (elevation)",20,490);
     g2.drawString("Set speed of hit ball",225,490);
     g2.drawString("Set angle leaving bat",430,490);
    }
    g.drawImage(imgback,0,0,this) ; // ie, from drawn board to canvas... 
    
    //clean up.
    g2.dispose(); 
    gi.dispose();  
    g.dispose() ;  
  }
  // air density at 1013.2 mb from temperature and dew point
  public double makeRhoZero(double t,double td){
	// At fixed pressure, density varies inversely with virtual temperature.
	return 352.9867216/virtualTemperature(t,td,1013.2);
  }
  //
  public double virtualTemperature(double t, double td, double p) {
// Virtual temperature of moist parcel
        return t*(1d + 609e-6*mixingRatio(td,p));
  }
  //
  public double satVapPres(double t) {
//  Saturation vapor pressure in millibars at Kelvin temperature t
	double[] s1 = {6.1104546,0.4442351,1.43020990E-02,2.64547080E-04,
                  3.03570980E-06,2.09722680E-08,6.04875940E-11,-1.46968700E-13};
//  Table for 5 deg steps below -50 deg C
	double[] s2 = { 0.06485546857696639, 0.03783195122560735, 0.02224449342887902, 0.013182892842468312,
        0.007874020771412448, 0.004739730494884733, 0.0028751203550435793, 0.001757430376758103,
        0.0010824173951885098, 0.0006717089391856059, 0.0004199647026320394, 0.0002645243638634699,
        0.00016784796373681322, 0.00010728539763162038, 6.907426344961356e-05, 4.479404897680843e-05,
        2.925704195639373e-05, 1.9245291263499416e-05, 1.2749137241074795e-05, 8.505070102755051e-06,
        5.713400253349711e-06, 3.864650296738762e-06, 2.632109719650053e-06, 1.8049107293057043e-06,
        1.2460785055581605e-06, 8.660705713468708e-07, 6.059822176688955e-07, 4.2682119794324277e-07,
        3.026165085143795e-07, 2.15963854234914e-07, 1.5512895457833687e-07 };
   double t0 = -50., dt = 5. ;
   int i = 0;
   double x,y,z;
   int n=s1.length;
     t -=  273.16 ;
     // Above -50 °C a polynomial in Celsius is evaluated from the highest coefficient down.
     if ( t > t0 ) { y = s1[n-1] ; // horner's rule
        for ( i=n-2;i>=0; i--) {
           y = t*y + s1[i] ;
        }
        return (y);
     } else { // do linear interpolation
         // At or below -50 °C the table is read in 5-degree steps. Example: t = -62 gives x = 2.4,
         // so it interpolates 40% of the way from s2[2] to s2[3].
         x = (t0-t)/(dt) ;
         i = (int) x ;
         // From -200 °C down, past the last table interval, a fixed small pressure is returned.
         if ( i < (s2.length)-1 ) 
            {  z = x % 1 ; return( s2[i] + z*(s2[i+1]-s2[i]) ); }
         else return(0.1e-6);
     }
   }
  //  
  public double mixingRatio(double td, double p) {
//  INPUT     td dew point in kelvins, p pressure in millibars
//  RETURN val mixing ratio in g/kg
	return (621.97*satVapPres(td)/(p-satVapPres(td)));
  }
  //
}
