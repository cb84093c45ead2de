/*
 * Loads a drawing theme. The constructor seeds default vertical positions and heights for each
 * drawn element, then reads a theme file whose "name: r,g,b,a" lines override the preset colors
 * and whose "name = number" lines override the layout values, and finally collects the theme's PNG
 * images by a fixed naming pattern. The two apply methods pass the results on: chart colors go to
 * a DrawingArea, while images, positions, heights and info-box colors go to a ComponentDrawer.
 */
package utils;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * This class implements a simple color theme loader. It loads a color- or naming-
 * scheme for the drawing area from a file
 * <em>theme_folder</em>/<em>theme_name</em>/<em>theme_name</em>.theme
 */
public class ColorTheme {

    /**
     * Preset colors, kept for any color the theme file does not name.
     */
    private Color ChartFgCol   = new Color(255,0,0 ); // red
    private Color ChartFg2Col  = new Color(0,200,0 );
    private Color ChartBgCol   = new Color(230,230,230 ); // gray
    private Color GridCol      = new Color(30,30,30 );
    private Color InfoboxBgCol = new Color(250,250,250 ); // white
    private Color InfoboxFgCol = new Color(40,40,40 );
    /**
     * Keyed by the image file name without ".png"; only images that were found get an entry.
     */
    private HashMap<String,ImageIcon> images = new HashMap<String,ImageIcon>();
    /**
     * Keyed by element kind; "info-box" and "verbose-info-box" get a position here but no preset
     * height.
     */
    private HashMap<String,Double> yCoordinates = new HashMap<String,Double>();
    private HashMap<String,Double> heights = new HashMap<String,Double>();


    /** Constructs a color theme on the basis of a theme file in the settings' theme folder */
    public ColorTheme( String name )throws JamMtException{ this(name,Settings.THEME_FOLDER.getAbsolutePath()); }

    /**
     * Constructs a color theme on the basis of a given theme file
     * @throws JamMtException if theme couldn't be found.
     */
    public ColorTheme(String name, String path) throws JamMtException {
	URL theme  = null;
	URL defaultTheme = null;

	yCoordinates.put( "handle", -0.4 );         heights.put( "handle", 0.1 );
	yCoordinates.put( "lens", 0.0 );            heights.put( "lens", 0.4 );
	yCoordinates.put( "substrate", 0.0 );       heights.put( "substrate", 0.4 );
	yCoordinates.put( "beam-analyzer", 0.0 );   heights.put( "beam-analyzer", 0.8 );
	yCoordinates.put( "clipping", 0.0 );        heights.put( "clipping", 0.2 );
	yCoordinates.put( "text-label",0.0 );       heights.put( "text-label", 0.8 );
	yCoordinates.put( "info-box", 0.5 );
	yCoordinates.put( "verbose-info-box", 0.4);

	// The name "default" selects the theme bundled on the classpath; any other name is read from
	// path/name/name.theme in the file system.
	try{
	    defaultTheme = getClass().getResource( "/defaultTheme/default.theme" );
	    if ( "default".equals(name) )
		theme = defaultTheme;
	    else			
		theme = new URL("file://"+path+Settings.FS+name+Settings.FS+name+".theme");
	}catch(MalformedURLException e){ Logger.getLogger("JamMt").warning( e.toString() ); }

	try{ parseColorTheme( theme ); }
	catch(IOException e){ throw new JamMtException("Unable to load theme: "+theme); }

	loadImages(name, path);
    }


    private void parseColorTheme(URL theme) throws IOException {

	String line; // current line to process

	// try-with-resources closes the reader even when parsing a line throws.
	try ( BufferedReader f = new BufferedReader( new InputStreamReader( theme.openStream() ) ) ) {

	    // ":" is tested before "=", so a line holding both is parsed as a color; lines with
	    // neither are skipped silently.
	    while ( (line = f.readLine()) != null ) {

		// ignore blank and comment lines
		if (line.startsWith( "#" ) || line.length() == 0);
		else if( line.contains(":") ) parseColor( line );
		else if( line.contains("=") ) parseValue( line );

	    }
	}
    }

    /**
     * Example: "lens_h = 0.5" gives name "lens_h" and value 0.5, stored as heights["lens"]; names
     * ending in _y go to yCoordinates and names ending in _h go to heights.
     */
    private void parseValue(String line){

	StringTokenizer st = new StringTokenizer( line, "=" );
	String name ="";
	double value = 0.0;

	name = st.nextToken().trim();
       
      	value = Double.parseDouble(st.nextToken().trim());

	if( name.equals("handle_y")) yCoordinates.put("handle",value);
	else if ( name.equals("lens_y")) yCoordinates.put("lens",value);
	else if ( name.equals("substrate_y")) yCoordinates.put("substrate",value);
	else if ( name.equals("beam-analyzer_y")) yCoordinates.put("beam-analyzer",value);
	else if ( name.equals("clipping_y")) yCoordinates.put("clipping",value);
	else if ( name.equals("text-label_y")) yCoordinates.put("text-label",value);
	else if ( name.equals("info-box_y")) yCoordinates.put("info-box",value);
	else if ( name.equals("handle_h")) heights.put("handle",value);
	else if ( name.equals("lens_h")) heights.put("lens",value);
	else if ( name.equals("substrate_h")) heights.put("substrate",value);
	else if ( name.equals("beam-analyzer_h")) heights.put("beam-analyzer",value);
	else if ( name.equals("clipping_h")) heights.put("clipping",value);
	else if ( name.equals("text-label_h")) heights.put("text-label",value);
	else if ( name.equals("info-box_h")) heights.put("info-box",value);
	else Logger.getLogger( "JamMt" ).warning( "Unknown variable '" + name + "'" );

    }

    private void parseColor(String line) {

	StringTokenizer st = new StringTokenizer( line, ":" );
	String name ="";
	// Alpha starts at 255, fully opaque, and keeps that value when the line gives only three
	// components.
	int b=0, g=0, r=0, a=255;

	// Example: "GridCol: 10, 20, 30" sets r, g and b, then the missing fourth token throws; the
	// exception is logged, but the values read so far stand and GridCol becomes (10,20,30,255).
	try{
	    name = st.nextToken().trim();
	    st = new StringTokenizer( st.nextToken(), "," );
	    r = Integer.parseInt(st.nextToken().trim());
	    g = Integer.parseInt(st.nextToken().trim());
	    b = Integer.parseInt(st.nextToken().trim());
	    a = Integer.parseInt(st.nextToken().trim());
	}catch(NoSuchElementException e){
	    Logger.getLogger( "JamMt" ).warning( "Error while loading colortheme. " +
						"Unable to parse line '" + line + "'" );
	}

	// If even the name could not be read, name stays empty and the line ends in the
	// unknown-variable warning.
	if( name.equals("ChartFgCol") )
	    ChartFgCol   = new Color(r,g,b,a);
	else if( name.equals("ChartFg2Col") )
	    ChartFg2Col  = new Color(r,g,b,a);
	else if( name.equals("ChartBgCol") )
	    ChartBgCol   = new Color(r,g,b,a);
	else if( name.equals("GridCol") )
	    GridCol      = new Color(r,g,b,a);
	else if( name.equals("InfoboxFgCol") )
	    InfoboxFgCol = new Color(r,g,b,a);
	else if( name.equals("InfoboxBgCol") )
	    InfoboxBgCol = new Color(r,g,b,a);
	else // unknown entry
	    Logger.getLogger( "JamMt" ).warning( "Unknown variable '" + name + "'" );

    }


    /** This method calls the drawingArea da
	to load and apply the loaded color scheme.
    */
    public void apply( DrawingArea da ){ da.setColors( ChartFgCol, ChartFg2Col, ChartBgCol, GridCol ); }

    
    /**
     * A missing image is skipped without a warning; only a malformed file URL is logged.
     */
    private void addImage(String theme, String name, String path){

	URL img = null; 

	if ( "default".equals(theme) ){
	    img = getClass().getResource("/defaultTheme/"+name+".png");
	    if ( img != null ) images.put( name, new ImageIcon( img ) );
	}
	
	else{
	    try{
		img = new URL("file://"+path+Settings.FS+theme+Settings.FS+name+".png");
		// The ImageIcon is built only when the file exists, so an absent image leaves no key in
		// the map.
		if ( new File( img.getFile() ).exists() ) images.put( name, new ImageIcon( img ) );
	    }catch(IOException e){ Logger.getLogger("JamMt").warning( e.toString() ); }
	}
    }


    private void loadImages( String theme, String path ){
	
	Vector<String> components = new Vector<String>();
	Vector<String> modes = new Vector<String>();
	Vector<String> states = new Vector<String>();
	Vector<String> flavors = new Vector<String>();

	components.add("handle");
	components.add("lens");
	components.add("substrate");
	components.add("beam-analyzer");
	components.add("text-label");
	components.add("clipping");

	modes.add("default");
	modes.add("rotate");

	states.add("active");
	states.add("inactive");

	flavors.add("convex-convex");
	flavors.add("concave-concave");
	flavors.add("plan-plan");
	flavors.add("plan-convex");
	flavors.add("plan-concave");
	flavors.add("convex-concave");

	
	// Names take the form component_[flavor_]mode_state, for example
	// "substrate_plan-convex_rotate_inactive". Lens uses only the first two flavors, substrate
	// uses all six, and the other four components use none, giving 8 + 24 + 16 = 48 candidate
	// names.
	for (String component : components){
	    for (String mode: modes){
		for (String state: states){
		    String name ="";
		    if (component == "lens"){
			for (int i=0; i<2; i++){
			    name= component +"_"+ flavors.get(i) +"_"+ mode +"_"+ state;
			    addImage(theme,name,path);
			}
		    }
		    else if (component == "substrate"){
			for (String flavor : flavors){
			    name = component +"_"+flavor+"_"+ mode +"_"+ state;
			    addImage(theme,name,path);
			}
		    }
		    else {
			name = component +"_"+ mode +"_"+ state;
			addImage(theme,name,path);
		    }
		}
	    }
	}

    }


    /**	This method hands the images together with their draw coordinates and their heights
	over to the ComponentDrawer. */
    public void apply( ComponentDrawer cd ){

	// Hands over whatever the constructor loaded, so the drawer sees the file's overrides together
	// with the preset defaults.
	cd.setImages( images, yCoordinates, heights );
	cd.setColors( InfoboxBgCol, InfoboxFgCol );

    }


}
