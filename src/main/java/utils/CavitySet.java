package utils;

import components.Cavity;
import components.Lens;
import components.PartialBeam;

import java.util.Vector;
import java.util.logging.Logger;

/** This class represents the collection of cavities and performs many actions on them.
 */
public class CavitySet {

    /**
     * A cavity's index in this vector determines its group ID; see getCID.
     */
    private Vector<Cavity> cavities = new Vector<Cavity>();

    private Settings sets;

    private Beam beam;

    private ComponentSet LSdisp = new ComponentSet(); // all components


    /**
     * Leaves sets and beam null, so removeCavity, getEigenMode and getInfo need setBeam or the
     * Settings constructor first.
     */
    public CavitySet(){
    }

    public CavitySet( Settings sets ){
	this.sets = sets;
	this.beam = sets.beam;
	this.LSdisp = sets.components;
    }

    /** The observed beam to extract all the information */
    public void setBeam(Beam beam){ this.beam = beam; }

    public Beam getBeam(){ return beam; }


    public Vector<Cavity> getCavities(){ return cavities; }

    public void removeCavity( Cavity cav ){

	if(cav==null) return;

	// release from grouping
	groupSubstrates( cav , false );

	// release from blocking
	try{
	    // Mirror flags are cleared before the update, so updateBeam no longer takes this cavity's
	    // eigenmode.
	    cav.getEndMirror("left").setMirror( 0 );
	    cav.getEndMirror("right").setMirror( 0 );
	}catch(JamMtException je){
	    Logger.getLogger( "JamMt" ).severe( je.toString() );
	}

	// The beam is recomputed while the cavity is still listed. The cleared flags keep it from
	// being used.
	beam.updateBeam();
	cavities.remove(cav);
    }


    /** Returns the cavity if A Substrate (Lens) l is part of the current set. */
    public Cavity getCavity(Lens l){

	Lens m1 = null;
	Lens m2 = null;

	// A cavity counts only if both of its end mirrors are in the displayed set.
	for (Cavity cav : cavities) {

	    try{
		m1 = cav.getEndMirror("left");
		m2 = cav.getEndMirror("right");
	    }catch(JamMtException je){ Logger.getLogger( "JamMt" ).severe( je.toString() ); }

	    // currently displayed in the drawingarea
	    if(LSdisp.contains(m1) && LSdisp.contains(m2)){
		// position of end mirrors
		if( m1.equals(l) || m2.equals(l) )
		    return cav;
	    }

	} // end for cavities

	return null;
    }


    /** Returns the group ID for a cavity cav, or 0 if it is not part of this set */
    private int getCID( Cavity cav ){
	// The group ID is 10 + index, and 0 means ungrouped. Example: the third cavity gets 12. IDs
	// shift when an earlier cavity is removed.
	int cid = 10;

	int idx = cavities.indexOf(cav);
	if( idx >= 0 )
	    return cid + idx;

	return 0;
    }


    /** Groups or ungroups all substrates of a given cavity */
    public void groupSubstrates( Cavity cav , boolean group ){

	int cid = getCID(cav);

	try{
	    for(Lens l : cav.getComponents().getLenses()){
		if(group) l.setGroupID( cid );
		else l.setGroupID( 0 );
	    }
	}catch(JamMtException e){ Logger.getLogger("JamMt").severe( e.toString() ); }

    }


    /** Toggle the flag that inidcates that the corresponding substrates of the given cavity are grouped. */
    public void toggleGroup(Cavity cav){

	int cid = getCID(cav);

	try{
	    for(Lens l : cav.getComponents().getLenses()){
		// IDs are assigned for the state after the toggle, and the flag is flipped below.
		if(cav.isGrouped()) l.setGroupID( 0 );
		else l.setGroupID( cid );
	    }
	}catch(JamMtException e){ Logger.getLogger("JamMt").severe( e.toString() ); }

	cav.setGrouped(! cav.isGrouped() );
    }


    public PartialBeam getEigenMode(Cavity cav){

	// check for components
	ComponentSet comp = new ComponentSet(); // components inside the cavity

	// The cavity's components are rebuilt from the displayed lenses it contains, in display order.
	for(Lens l : LSdisp.getLenses()){
	    if(cav.contains(l)) comp.addComponent(l);
	}
	try{
	    cav.setComponents(comp);
	}catch(JamMtException je){Logger.getLogger( "JamMt" ).severe( je.toString() );}

	return cav.getEigenmode(beam.getWaveLength());
    }


    /** Returns information on the eigenmode of the given cavity to be displayed in a text area.
	For a stable cavity, the eigenmode's waist size and position, its overlap with the
	beam impinging on the left end mirror and the stability parameters are listed;
	for an unstable cavity only the stability parameters.
    */
    public String getInfo(Cavity cav){
		
	PartialBeam em = cav.getEigenmode( beam.getWaveLength() ); // eigenmode of the cavity
	// If the incoming beam cannot be looked up, the overlap is computed with the eigenmode itself.
	PartialBeam im = em; // incoming beam

	// beam impinging on the cavity itself:
	try{
	    // substrate interface with front mirror as SUBSTRATE is meant (and not the back side)
	    double iface_pos = cav.getEndMirror("left").getPosition()
		- cav.getEndMirror("left").getThickness()/2.0;
	    // A z on the left face returns the beam arriving from outside the substrate.
	    im = beam.getBeamAt( iface_pos );
	}catch(JamMtException je){ Logger.getLogger( "JamMt" ).severe( je.toString() ); }


	// eigenmode + incoming beam of current cavity + overlap
	String info = "";
	try{		
	    if( cav.isStable() ){
		double vis_x = em.calculateOverlap(im,"x");
		double vis_y = em.calculateOverlap(im,"y");
		
		// Metres are converted for display. Example: a 0.0005 m waist shows as 500 μm, and 0.12 m
		// shows as 12 cm.
		info += "w0_x = " + Formatter.defaultFormat(em.getWaistSize("x") * 1e6) + " \u03bcm\n";
		info += "z0_x = " + Formatter.defaultFormat(em.getWaistPosition("x") * 100) + " cm\n";
		info += "V_x = " + Formatter.defaultFormat(vis_x * 100) + " %\n";
		info += "g_x = " + Formatter.defaultFormat(cav.getStabilityParameter("x")) + "\n\n";

		if( sets.showTan ){
		    info += "w0_y = " + Formatter.defaultFormat(em.getWaistSize("y") * 1e6) + " \u03bcm\n";
		    info += "z0_y = " + Formatter.defaultFormat(em.getWaistPosition("y") * 100) + " cm\n";
		    info += "V_y = " + Formatter.defaultFormat(vis_y * 100) + " %\n";
		    info += "g_y = " + Formatter.defaultFormat(cav.getStabilityParameter("y")) + "\n";
		} // end showTan

	    }else{
		info += "Cavity is unstable!\n";
		info += "  g_x = " + Formatter.defaultFormat(cav.getStabilityParameter("x")) + "\n";
		info += "  g_y = " + Formatter.defaultFormat(cav.getStabilityParameter("y")) + "\n";
	    }
	}catch(JamMtException je){ Logger.getLogger( "JamMt" ).severe( je.toString() ); }

	return info;
    } // end getInfo

}
