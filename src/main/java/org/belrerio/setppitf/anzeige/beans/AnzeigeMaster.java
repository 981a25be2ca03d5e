/*
 * Keeps the shared runtime state of the point panel in one instance: settings read from a
 * properties file, license verification, UI language, a Jetty server with three scoring servlets,
 * referee device registrations, per-referee score lists, match time per round, serial port
 * settings and fade popups. Each constructor first stores itself in the static field that
 * getInstance returns, then runs a fixed chain: settings, license parameters, manager, content,
 * language, server, PIN, referees and score lists. Several steps in that chain reach the object
 * through getInstance, so the static field has to be set before them. Other classes read and
 * change the state through the getters and setters, and nothing here synchronizes that access.
 */
package org.belrerio.setppitf.anzeige.beans;

import com.fazecast.jSerialComm.SerialPort;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.prefs.Preferences;

import javax.swing.UIManager;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletHandler;
import org.belrerio.setppitf.anzeige.Anzeige;
import org.belrerio.setppitf.anzeige.components.RefereePointsWindow;
import org.belrerio.setppitf.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitf.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitf.anzeige.utils.FehlerFenster;
import org.belrerio.setppitf.anzeige.utils.HostName;
import org.belrerio.setppitf.anzeige.utils.LicenseHelper;
import org.belrerio.setppitf.anzeige.utils.Passwort;
import org.belrerio.setppitf.server.servlet.ScoringAuthServlet;
import org.belrerio.setppitf.server.servlet.ScoringCheckstatusServlet;
import org.belrerio.setppitf.server.servlet.ScoringServlet;
import org.belrerio.setppitf.swing.components.FadeMessagePopup;

public class AnzeigeMaster {
	
	/**
	 * Set by whichever constructor ran last; getInstance returns null until a constructor has run.
	 */
	private static AnzeigeMaster anzmaster;
	
	//SETTINGS
	private Properties anzeigeprops = new Properties();

	//LICENSE
	private LicenseParam licenceParam;
	private LicenseManager licenseManager;
	/**
	 * Result of verify; stays null when verification throws, and then getLicenseContent falls back
	 * to templicensecontent.
	 */
	private LicenseContent licenseContent;
	/**
	 * Handed to the license manager through getSubject of the license parameters.
	 */
	public static final String SUBJECT = "SET POINT PANEL ITF";
	
	//LANGUAGE
	private static ResourceBundle resourceBundle = ResourceBundle.getBundle("languages.english_ppitf");
	/**
	 * Empty until setLangueage receives a non-empty value; actualizeResourceBundle compares
	 * against this exact text.
	 */
	private String langueage = "";
	
	//SERVER-SERVLET
	private Server server;
	
	//ANZEIGE
	private Anzeige anzeige;
	
	//SERVER-PIN
	private int pin = -1;
	
	//REFEREE DEVICE MAPPING
	private TreeMap<String, ScoringAuthObject> referees = new TreeMap<String, ScoringAuthObject>();
	
	//SERVER-PORT
	private int SERVER_PORT = 8080;

	//REFEREE POINTS
	private TreeMap<Integer, ScoringObject> refereesPoints = new TreeMap<Integer, ScoringObject>();
	
	//REFEREE DECISION MODE
	private boolean decisionmode = false;
	
	//REFEREE POINTS WINDOW
	private RefereePointsWindow refereePointsWindow; 
	
	//FADING MESSAGE POPUPS
	private FadeMessagePopup fadmspopred;
	private FadeMessagePopup fadmspopblue;
	
	//AVAILABLE WINTYPES
	private TreeMap<Integer ,String> wintypes = new TreeMap<Integer, String>();
	
	//LATEST UPDATED MATCHTIME PER ROUND
	private HashMap<Integer, Integer> matchtime = new HashMap<Integer, Integer>();
	
	//INTERNAL SERIAL PORT
	private SerialPort serialPort = null;
	private SerialPort serialPortVscoring = null;
	/**
	 * Serial settings are held as strings, defaulting to 1000000 baud, 8 data bits, 1 stop bit and
	 * parity 0.
	 */
	private String serialBaudRate="1000000";
	private String serialStopBits="1";
	private String serialDataBits="8";
	private String serialParity="0";
	private String serialPortName="";
	private String serialClickerVersion = "";
	
	//GENERAL FADE POPUP
	private FadeMessagePopup fadmpopgeneral;
	
	//STORED ITF POINTS
	private HashMap<Integer, ArrayList<Integer>> itfref1red = new HashMap<Integer, ArrayList<Integer>>();
	/**
	 * One map per referee (1 to 4) and side; initRefereeScores gives each map the keys 1, 2 and 3,
	 * each with its own list.
	 */
	private HashMap<Integer, ArrayList<Integer>> itfref1blue = new HashMap<Integer, ArrayList<Integer>>();
	private HashMap<Integer, ArrayList<Integer>> itfref2red = new HashMap<Integer, ArrayList<Integer>>();
	private HashMap<Integer, ArrayList<Integer>> itfref2blue = new HashMap<Integer, ArrayList<Integer>>();
	private HashMap<Integer, ArrayList<Integer>> itfref3red = new HashMap<Integer, ArrayList<Integer>>();
	private HashMap<Integer, ArrayList<Integer>> itfref3blue = new HashMap<Integer, ArrayList<Integer>>();
	private HashMap<Integer, ArrayList<Integer>> itfref4red = new HashMap<Integer, ArrayList<Integer>>();
	private HashMap<Integer, ArrayList<Integer>> itfref4blue = new HashMap<Integer, ArrayList<Integer>>();
	
	//TEAM EXTRA TIME MODE
	private boolean teammodeextratime = false;
	
	//ATHLETES, CLUBS, NATIONS AND CATEGORY
	private Object ath1;
	private Object ath2;
	private Object club1;
	private Object club2;
	private Object nat1;
	private Object nat2;
	private Object cat;
	
	/** TEMP LICENSE, used in embedded mode */
	private LicenseContent templicensecontent;
	/**
	 * True after the four-argument constructor; the one-argument constructor takes the value from
	 * its caller.
	 */
	private boolean isembedded = false;
	
	/**
	 * Holds -1 until setLastwintypeselected is called.
	 */
	private int lastwintypeselected = -1; 
	
	/**
	 * Standalone path: reads props/set.properties from the working directory and, because server
	 * starts as null, creates its own Jetty server on the default port 8080.
	 */
	public AnzeigeMaster(boolean isembedded){
		

		// Must come first, because initLicenseManager, initLicenseContent and
		// actualizeResourceBundle reach this object through getInstance.
		anzmaster = this;
		this.isembedded = isembedded;
		
		// Settings are loaded before the language and referee steps that query
		// AnzeigePropertiesHelper.
		anzmaster.loadProps();
		anzmaster.initLicenseParam();
		anzmaster.initLicenseManager();
		anzmaster.initLicenseContent();
		anzmaster.checkLicense();
		anzmaster.initLanguage();
		// Start failures are caught inside startJettyServer, so construction always goes on to the
		// PIN and referee steps.
		anzmaster.startJettyServer();
		// A new PIN from 1000 to 9999 is drawn on every construction.
		anzmaster.generateRandomPin();
		anzmaster.loadRefereesFromProps();
		// Creates the empty per-referee score lists for keys 1 to 3, which resetITFScoreValues
		// later empties.
		anzmaster.initRefereeScores();
	}

	/**
	 * Embedded path: takes the caller's properties, server and port instead of reading the file
	 * and choosing 8080. startJettyServer builds a new server only when the given one is null or
	 * not running, so a running server passed in is kept and gets no servlet mappings from here.
	 */
	public AnzeigeMaster(Properties anzeigeprops, Server server, int port, LicenseContent templicensecontent){
		
		
		anzmaster = this;
		isembedded = true;
		this.server = server;
		SERVER_PORT = port;
		
		// Used by getLicenseContent only while licenseContent is null.
		this.templicensecontent = templicensecontent;
		
		// Replaces the Properties object; loadProps is not called on this path, so nothing is read
		// from disk.
		anzmaster.setAnzeigeprops(anzeigeprops);
		anzmaster.initLicenseParam();
		anzmaster.initLicenseManager();
		anzmaster.initLicenseContent();
		anzmaster.checkLicense();
		anzmaster.initLanguage();
		anzmaster.startJettyServer();
		anzmaster.generateRandomPin();
		anzmaster.loadRefereesFromProps();
		anzmaster.initRefereeScores();
		
	}
	
	/**
	 * Returns the most recently constructed instance, or null before any constructor has run.
	 */
	public static AnzeigeMaster getInstance () {
		return anzmaster;
	}

	public LicenseContent getTemplicensecontent() {
		return templicensecontent;
	}

	public void setTemplicensecontent(LicenseContent templicensecontent) {
		this.templicensecontent = templicensecontent;
	}

	public Properties getAnzeigeprops() {
		return anzeigeprops;
	}

	/**
	 * setLangueage ignores a null or empty value, so the English bundle the static field starts
	 * with stays in place.
	 */
	public void initLanguage(){
		setLangueage(AnzeigePropertiesHelper.getLanguage());
	}
	
	/**
	 * Stores the given object itself; later loadProps or saveProps calls act on it.
	 */
	public void setAnzeigeprops(Properties wkvprops) {
		this.anzeigeprops = wkvprops;
	}

	/**
	 * Loads entries into the existing Properties object, so keys present in the file overwrite
	 * earlier values while other keys remain. Any failure, a missing file included, prints the
	 * trace and calls AnzeigePropertiesHelper.setDefaults instead.
	 */
	public void loadProps() {
		
		try {
			
			// Try-with-resources closes the stream even when load throws.
			try (FileInputStream fis = new FileInputStream("props/set.properties")) {
				anzeigeprops.load(fis);
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
			AnzeigePropertiesHelper.setDefaults();
		
		}
		
	}
	
	/**
	 * Writes all entries to the same relative path with a header comment; errors are only printed,
	 * so the caller cannot tell that a save failed.
	 */
	public void saveProps() {
		try {
			
			try (FileOutputStream fos = new FileOutputStream("props/set.properties")) {
				anzeigeprops.store(fos, "set main properties");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * Builds the parameters the license manager verifies with: a keystore read from the classpath,
	 * alias and store password produced by Passwort from fixed strings, a null key password, a
	 * cipher password, the SUBJECT constant and a per-user preferences node.
	 */
	private void initLicenseParam() {
		
		licenceParam = new LicenseParam(){
			KeyStoreParam keyStoreParam = new KeyStoreParam(){
	            public InputStream getStream () throws IOException {
            		String resourceName = "/keystore/publicSETCerts.store";
            		// Looked up on the classpath; a null stream becomes FileNotFoundException
            		// carrying the resource name, so the manager gets an exception instead of a
            		// null stream.
            		InputStream in = getClass().getResourceAsStream(resourceName);
                    if (in == null) 
                    {
                        throw new FileNotFoundException (resourceName);
                    }
                    return in;
	            }
	            
	            public String getAlias (){
	                return Passwort.deobfuscate("1y1k9zhv0ozf2u4r9pdr5wd86p8t0cyu0kh83l45");
	            }
	            
	            public String getStorePwd (){
	                return Passwort.deobfuscate("1yr84hzj1iir4arf6qs68llv4md8");
	            }
	            
	            public String getKeyPwd (){
	            	return null;
	            }
			};
			
			CipherParam cipherParam = new CipherParam() {
				public String getKeyPwd() {
					return Passwort.deobfuscate("1x536ppv0t2n34o98a0h7qka0r9b");
				}
			};
			
		    @Override
			public String getSubject () { return SUBJECT; }
	        // Per-user preferences node under the user root, handed to the manager with the other
	        // parameters.
	        public Preferences getPreferences () { return Preferences.userRoot().node("/set/pointpanelitf"); }
	        public KeyStoreParam getKeyStoreParam () { return keyStoreParam; }
	        public CipherParam getCipherParam() {return cipherParam;}
		};
		
		
	}
	
	/**
	 * Needs initLicenseParam to have run first; otherwise the manager is built with a null
	 * parameter object. initLicenseContent calls it again to rebuild the manager after deleting a
	 * license.
	 */
	private void initLicenseManager () {
		licenseManager = new LicenseManager(AnzeigeMaster.getInstance().getLicenceParam());
	}
	
	/**
	 * Verifies the installed license. If the holder name, taken after the first '=' of the
	 * holder's string form and encoded by Passwort, is a key of LicenseHelper.LBL, the license is
	 * deleted, the manager rebuilt and verify run again. Any exception leaves licenseContent null.
	 * Example: holder text "CN=Club A" gives "Club A"; with no '=' indexOf returns -1 and
	 * substring(0) keeps the whole text.
	 */
	public void initLicenseContent () {
		
		try {
			licenseContent = AnzeigeMaster.getInstance().getLicenseManager().verify();
			// Reads through getLicenseContent, so when verify left licenseContent null and a
			// temporary license is set, this holder check runs on the temporary license.
			if (AnzeigeMaster.getInstance().getLicenseContent() != null && LicenseHelper.LBL.containsKey(Passwort.obfuscate(AnzeigeMaster.getInstance().getLicenseContent().getHolder().toString().substring(AnzeigeMaster.getInstance().getLicenseContent().getHolder().toString().indexOf("=") + 1)))) {
				LicenseHelper.deleteLicense();
				AnzeigeMaster.getInstance().initLicenseManager();
				licenseContent = AnzeigeMaster.getInstance().getLicenseManager().verify();
			}
		} catch (Exception e) {
			licenseContent = null;
		}
		
	}
	
	public void checkLicense() {
		
		if (AnzeigeMaster.getInstance().getLicenseContent() == null) {}
		
	}

	public LicenseParam getLicenceParam() {
		return licenceParam;
	}

	public void setLicenceParam(LicenseParam licenceParam) {
		this.licenceParam = licenceParam;
	}

	public LicenseManager getLicenseManager() {
		return licenseManager;
	}

	public void setLicenseManager(LicenseManager licenseManager) {
		this.licenseManager = licenseManager;
	}

	/**
	 * A verified license always wins; the temporary one is returned only while licenseContent is
	 * null, and null is returned when neither is set.
	 */
	public LicenseContent getLicenseContent() {
		
		if (licenseContent==null && templicensecontent != null) {
			return templicensecontent;
		} else {
			return licenseContent;
		}
		
	}

	/**
	 * Setting null makes getLicenseContent fall back to the temporary license again.
	 */
	public void setLicenseContent(LicenseContent licenseContent) {
		this.licenseContent = licenseContent;
	}
	

	public String getLangueage() {
		return langueage;
	}

	/**
	 * Null or empty input is ignored entirely, keeping the previous language and bundle. Otherwise
	 * the bundle is switched before the four option-pane button labels are fetched from
	 * AnzeigeResource.
	 */
	public void setLangueage(String langueage) {
		if (langueage!=null){
			if(!langueage.equals("")){
		       this.langueage=langueage;
		       actualizeResourceBundle();
		       // UIManager defaults apply to option panes created afterwards, not to dialogs
		       // already open.
		       UIManager.put("OptionPane.cancelButtonText", AnzeigeResource.getResourceString("logon.button.cancel"));
		  	   UIManager.put("OptionPane.noButtonText", AnzeigeResource.getResourceString("general.no"));
			   UIManager.put("OptionPane.okButtonText", AnzeigeResource.getResourceString("general.ok"));
			   UIManager.put("OptionPane.yesButtonText", AnzeigeResource.getResourceString("general.yes"));
			}
		}
	}

	/**
	 * Rebuilds only when the static bundle is null, which can happen only after
	 * setResourceBundle(null) since the field starts with the English bundle; a
	 * MissingResourceException from that rebuild returns null.
	 */
	public ResourceBundle getResourceBundle() {
		try {
			if (resourceBundle==null) actualizeResourceBundle();
		} catch (MissingResourceException x){
			resourceBundle = null;
		}
		return resourceBundle;
	}

	/**
	 * Writes the static field, so the change is seen by every instance.
	 */
	public void setResourceBundle(ResourceBundle resourceBundle) {
		AnzeigeMaster.resourceBundle = resourceBundle;
	}

	/**
	 * Compares the current language name exactly and case-sensitively, native-script names
	 * included, against a fixed list; e.g. "deutsch" loads languages.deutsch_ppitf. A name
	 * matching none leaves the previous bundle, and getBundle throws MissingResourceException if
	 * the named bundle cannot be found.
	 */
	private void actualizeResourceBundle(){
		
		if(getInstance().getLangueage().equals("deutsch")) resourceBundle = ResourceBundle.getBundle("languages.deutsch_ppitf");
		if(getInstance().getLangueage().equals("english")) resourceBundle = ResourceBundle.getBundle("languages.english_ppitf");
		if(getInstance().getLangueage().equals("czech")) resourceBundle = ResourceBundle.getBundle("languages.czech_ppitf");
		if(getInstance().getLangueage().equals("francais")) resourceBundle = ResourceBundle.getBundle("languages.francais_ppitf");
		if(getInstance().getLangueage().equals("francais")) resourceBundle = ResourceBundle.getBundle("languages.francais_ppitf");
		if(getInstance().getLangueage().equals("turkce")) resourceBundle = ResourceBundle.getBundle("languages.turkce_ppitf");
		if(getInstance().getLangueage().equals("magyar")) resourceBundle = ResourceBundle.getBundle("languages.magyar_ppitf");
		if(getInstance().getLangueage().equals("italiano")) resourceBundle = ResourceBundle.getBundle("languages.italiano_ppitf");
		if(getInstance().getLangueage().equals("russian")) resourceBundle = ResourceBundle.getBundle("languages.russian_ppitf");
		if(getInstance().getLangueage().equals("nederlandse")) resourceBundle = ResourceBundle.getBundle("languages.nederlandse_ppitf");
		if(getInstance().getLangueage().equals("中文")) resourceBundle = ResourceBundle.getBundle("languages.chinese_ppitf");
		if(getInstance().getLangueage().equals("ελληνικά")) resourceBundle = ResourceBundle.getBundle("languages.greek_ppitf");
		if(getInstance().getLangueage().equals("espanol")) resourceBundle = ResourceBundle.getBundle("languages.espanol_ppitf");
		if(getInstance().getLangueage().equals("dansk")) resourceBundle = ResourceBundle.getBundle("languages.danish_ppitf");
		if(getInstance().getLangueage().equals("português")) resourceBundle = ResourceBundle.getBundle("languages.portuguese_pp");
		if(getInstance().getLangueage().equals("cрпски")) resourceBundle = ResourceBundle.getBundle("languages.serbian_pp");
		if(getInstance().getLangueage().equals("فارسی")) resourceBundle = ResourceBundle.getBundle("languages.persian_pp");
		if(getInstance().getLangueage().equals("عربى")) resourceBundle = ResourceBundle.getBundle("languages.arabic_pp");
		if(getInstance().getLangueage().equals("română")) resourceBundle = ResourceBundle.getBundle("languages.romana_pp");

	}

	public Anzeige getAnzeige() {
		return anzeige;
	}

	public void setAnzeige(Anzeige anzeige) {
		this.anzeige = anzeige;
	}
	
	/**
	 * Builds and starts a new Jetty server on SERVER_PORT only when none is running, mapping the
	 * three scoring servlets under /ppitf. The server is assigned before start, so if start fails
	 * (for example, the port is taken) it stays set but not running, the error is shown in a
	 * FehlerFenster, and a later call tries again with a fresh server.
	 */
	public void startJettyServer () 
	{
		try {
			
			if (!isJettyServerRunning()) 
			{
				server = new Server (SERVER_PORT);
		        ServletHandler handler = new ServletHandler ();
		        server.setHandler (handler);
				// These paths must match the URLs built by the getServlet…Url methods below.
				handler.addServletWithMapping (ScoringServlet.class, "/ppitf/scoring");
				handler.addServletWithMapping (ScoringAuthServlet.class, "/ppitf/scoringAuth");
				handler.addServletWithMapping (ScoringCheckstatusServlet.class, "/ppitf/scoringCheckStatus");
				server.start ();
		        
			} else {
				System.out.println (getClass () +": Webserver is already running! Do not start another server.");
			}
	        
		} catch (Exception e) 
		{
			new FehlerFenster ("Local Server Error: " + e.getMessage ());
		}
	}
	
	/**
	 * False both when no server was ever created and when one exists but is not running.
	 */
	public boolean isJettyServerRunning () 
	{
		if (server != null && server.isRunning ()) 
		{ 
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Terminiert den Jetty-Server
	 * 
	 */
	public void stopJettyServer () 
	{
		// Does nothing when no server is running.
		if (isJettyServerRunning ()) 
		{
			try {
				System.out.println ("Stopping Webserver...");
				if (server.isRunning ()) server.stop ();
				// Cleared so the next startJettyServer builds a fresh server; skipped when stop
				// throws, which keeps the old reference.
				server = null;
			} catch (Exception e) {
				System.out.println ("Error: " + e.getMessage ());
			}
		}
	}
	
	/**
	 * Combines HostName.getIP, SERVER_PORT and the servlet path mapped in startJettyServer; the
	 * Hostname variant below differs only in the host part.
	 */
	public String getServletScoringUrlIP () 
	{
		return "http://" + HostName.getIP () + ":" + SERVER_PORT + "/ppitf/scoring";
	}
	public String getServletScoringUrlHostname () 
	{
		return "http://" + HostName.getHostname () + ":" + SERVER_PORT + "/ppitf/scoring";
	}
	public String getServletScoringAuthUrlIP () 
	{
		return "http://" + HostName.getIP () + ":" + SERVER_PORT + "/ppitf/scoringAuth";
	}
	public String getServletScoringAuthUrlHostname () 
	{
		return "http://" + HostName.getHostname () + ":" + SERVER_PORT + "/ppitf/scoringAuth";
	}
	
	public String getServletScoringCheckStatusUrlIP () 
	{
		// pptime carries the current time in milliseconds, so each call returns a different URL.
		return "http://" + HostName.getIP () + ":" + SERVER_PORT + "/ppitf/scoringCheckStatus?pptime="+ Calendar.getInstance().getTimeInMillis();
	}
	public String getServletScoringCheckStatusUrlHostname () 
	{
		return "http://" + HostName.getHostname () + ":" + SERVER_PORT + "/ppitf/scoringCheckStatus?pptime="+ Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * nextDouble lies in [0,1), times 9000 gives [0,9000), the cast truncates to 0..8999 and
	 * adding 1000 gives 1000..9999. E.g. 0.25 gives 2250 + 1000 = 3250.
	 */
	public int generateRandomPin () {
		pin = (int)(new SecureRandom().nextDouble() * 9000) + 1000;
		return pin;
	}
	
	/**
	 * @return the pin
	 */
	public int getPin() {
		return pin;
	}

	/**
	 * @param pin the pin to set
	 */
	public void setPin(int pin) {
		this.pin = pin;
	}

	/**
	 * @return the referees
	 */
	public TreeMap<String, ScoringAuthObject> getReferees() {
		return referees;
	}

	/**
	 * @param referees the referees to set
	 */
	public void setReferees(TreeMap<String, ScoringAuthObject> referees) {
		this.referees = referees;
	}
	
	/**
	 * Scans every registered device; true only when some device marked assigned carries this
	 * referee number.
	 */
	public boolean hasAssignedReferee (String refnr) {
		Iterator<String> refs = referees.keySet().iterator();
		while (refs.hasNext()) 
		{
			String imei = refs.next();
			if (referees.get(imei).isIsassigned () && referees.get(imei).getRefnr ().equals (refnr)) return true;
		}
		
		return false;
	}
	
	/**
	 * Erstellt eine ArrayList mit Schiedsrichternummern
	 * 
	 * @return
	 */
	public ArrayList<String> getRefereeNumbers () {
		// One entry per device in IMEI order, unassigned devices included, so a number shared by
		// two devices appears twice.
		ArrayList<String> refnumbers = new ArrayList<String>();
		
		Iterator<String> refs = referees.keySet().iterator();
		while (refs.hasNext()) 
		{
			String imei = refs.next();
			refnumbers.add(referees.get(imei).getRefnr ());
		}
		
		return refnumbers;
	}
	
	/**
	 * Vergleiche die uebergebenen Parameter mit den Daten aus den hinterlegten Schiedsrichtern mit IMEI Nummer
	 * 
	 * @param imei
	 * @param refnr
	 * @return
	 */
	public boolean hasImeiReferee (String imei, String refnr) {
		// Ignores the assigned flag, unlike hasAssignedImeiReferee.
		if (referees.containsKey(imei) && referees.get(imei).getRefnr ().equals (refnr)) 
			return true;
		
		return false;
	}
	
	/**
	 * Vergleiche die uebergebenen Parameter mit den Daten aus den hinterlegten Schiedsrichtern mit IMEI Nummer
	 * der Schiedsrichter muss auf Zugeordnet stehen
	 * 
	 * @param imei
	 * @param refnr
	 * @return
	 */
	public boolean hasAssignedImeiReferee (String imei, String refnr) {
		if (referees.containsKey(imei) && referees.get(imei).isIsassigned () && referees.get(imei).getRefnr ().equals (refnr)) 
			return true;
		
		return false;
	}
	
	/**
	 * Keyed by IMEI, so a device already present is replaced; the whole list is then written back
	 * to the settings.
	 */
	public void addReferee (ScoringAuthObject sao) {
		referees.put(sao.getImei(),sao);
		saveRefereesToProps ();
	}
	
	/**
	 * The settings are rewritten even when the IMEI was not registered.
	 */
	public void removeReferee (String imei) {
		referees.remove(imei);
		saveRefereesToProps ();
	}

	/**
	 * Parses entries separated by ';', each "imei,refnr,assigned"; e.g. "A1,1,true;B2,2,false"
	 * gives two devices, only the first assigned. Only the exact text "true" marks a device
	 * assigned. An entry with fewer than three fields throws, which is printed and ends parsing;
	 * devices read before it stay loaded.
	 */
	public void loadRefereesFromProps () {
		if (!AnzeigePropertiesHelper.getPpsetscoringappdevice ().trim ().equals ("")) {
			try {
				String refprops[] = AnzeigePropertiesHelper.getPpsetscoringappdevice ().split (";");
				for (int i=0; i < refprops.length; i++) {
					String refprop[] = refprops[i].split (",");
					ScoringAuthObject sao = new ScoringAuthObject ();
					sao.setImei (refprop[0]); 
					sao.setRefnr (refprop[1]);
					if (refprop[2].equals ("true")) sao.setIsassigned (true);
					else sao.setIsassigned (false);
					// Added to the existing map without clearing it, so a repeated call merges,
					// and an IMEI seen again overwrites the earlier entry.
					referees.put(sao.getImei(),sao);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Inverse of loadRefereesFromProps: entries in ascending IMEI order, joined by ';' with fields
	 * joined by ','. An empty map stores an empty string, which loadRefereesFromProps skips.
	 */
	public void saveRefereesToProps () {
		
		String refprops="";
		Iterator<String> refs = referees.keySet().iterator();
		int count = 0;
		while (refs.hasNext()) 
		{
			String imei = refs.next();
			ScoringAuthObject sao = referees.get(imei);
			// The separator goes only between entries, so there is no trailing ';'.
			if (count > 0) refprops += ";";
			refprops += sao.getImei() + "," + sao.getRefnr() + "," + sao.isIsassigned();
			count++;
		}
		
		AnzeigePropertiesHelper.setPpsetscoringappdevice (refprops);
		AnzeigePropertiesHelper.saveAnzeigeProps ();
	}
	
	public void printRefereesList () {
		System.out.println ("Referees APP Device List: " + referees.size ());
		System.out.println ("------------------------------------------");
		Iterator<String> refs = referees.keySet().iterator();
		while (refs.hasNext()) 
		{
			String imei = refs.next();
			System.out.println ("IMEI: " + imei + " RefereeNr: " + referees.get(imei).getRefnr () + " IsAssigned: " + referees.get(imei).isIsassigned ());
		}
		System.out.println ("------------------------------------------");
	}

	/**
	 * @return the refereesPoints
	 */
	public TreeMap<Integer, ScoringObject> getRefereesPoints() {
		return refereesPoints;
	}

	/**
	 * @param refereesPoints the refereesPoints to set
	 */
	public void setRefereesPoints(TreeMap<Integer, ScoringObject> refereesPoints) {
		this.refereesPoints = refereesPoints;
	}
	
	/**
	 * Closes any window this object already tracks before opening a new one, and runs checkPoints
	 * before the window is shown.
	 */
	public void showRefereePointsWindow () {
		if (refereePointsWindow != null) refereePointsWindow.close ();
		refereePointsWindow = new RefereePointsWindow ();
		refereePointsWindow.checkPoints ();
		refereePointsWindow.setVisible (true);
		refereePointsWindow.toFront ();
	}

	/**
	 * @return the decisionmode
	 */
	public boolean isDecisionmode() {
		return decisionmode;
	}

	/**
	 * @param decisionmode the decisionmode to set
	 */
	public void setDecisionmode(boolean decisionmode) {
		this.decisionmode = decisionmode;
	}
	
	/**
	 * Created on first use and reused afterwards; later calls only replace the text and call
	 * startFading again.
	 */
	public void showFadeMessagePopupRed (String text) {
		
		if (fadmspopred==null) fadmspopred = new FadeMessagePopup(10);
		fadmspopred.setText(text);
		fadmspopred.startFading();
		
	}
	
	/**
	 * A separate instance from the red popup, so both can show at the same time.
	 */
	public void showFadeMessagePopupBlue (String text) {
		
		if (fadmspopblue==null) fadmspopblue = new FadeMessagePopup(65);
		fadmspopblue.setText(text);
		fadmspopblue.startFading();
		
	}
	
	/**
	 * Shown with simplyShow and no fading; it stays until hideFadeMessagePopupGeneral is called.
	 */
	public void showFadeMessagePopupGeneral (String text) {
		
		if (fadmpopgeneral==null) fadmpopgeneral = new FadeMessagePopup(100, true);
		fadmpopgeneral.setText(text);
		fadmpopgeneral.simplyShow();
		
	}
	
	/**
	 * No-op if the general popup was never created.
	 */
	public void hideFadeMessagePopupGeneral () {
		if (fadmpopgeneral != null) fadmpopgeneral.simplyHide();
	}

	/**
	 * @return the wintypes
	 */
	public TreeMap<Integer, String> getWintypes() {
		return wintypes;
	}

	/**
	 * @param wintypes the wintypes to set
	 */
	public void setWintypes(TreeMap<Integer, String> wintypes) {
		this.wintypes = wintypes;
	}
	
	/**
	 * Maps a position in ascending key order to its key; e.g. keys {3,7,9} with index 1 give 7. A
	 * negative or too large index returns -1.
	 */
	public int getWintypeID(int index) {
		Iterator<Integer> it = getWintypes().keySet().iterator();
		int count = 0;
		while (it.hasNext()) {
			int id = it.next();
			if(count == index) return id;
			count++;
		}
		return -1;
	}
	
	/**
	 * Same walk as getWintypeID but returns the text; out-of-range indexes return an empty string.
	 */
	public String getWintypeText(int index) {
		Iterator<Integer> it = getWintypes().keySet().iterator();
		int count = 0;
		while (it.hasNext()) {
			int id = it.next();
			if(count == index) return getWintypes().get(id);
			count++;
		}
		return "";
	}

	public boolean hasWinTypes () {
		if(getWintypes().size() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Reads the gamepad setting as ';'-separated entries and takes the third ','-separated field
	 * of each; e.g. "a,b,2" yields "2". A malformed entry silently ends parsing and the numbers
	 * gathered so far are returned.
	 */
	public ArrayList<String> getRefereeNumbersGamePad () {
		ArrayList<String> refnumbers = new ArrayList<String>();
		
		if (!AnzeigePropertiesHelper.getPpgamepadconfig ().trim ().equals ("")) {
			try {
				String refprops[] = AnzeigePropertiesHelper.getPpgamepadconfig ().split (";");
				for (int i=0; i < refprops.length; i++) {
					String refprop[] = refprops[i].split (",");
					refnumbers.add (refprop[2]);
				}
			} catch (Exception e) {}
		}
		
		return refnumbers;
	}

	public SerialPort getSerialPort() {
		return serialPort;
	}

	public void setSerialPort(SerialPort serialPort) {
		this.serialPort = serialPort;
	}
	
	public SerialPort getSerialPortVscoring() {
		return serialPortVscoring;
	}

	public void setSerialPortVscoring(SerialPort serialPort) {
		this.serialPortVscoring = serialPort;
	}

	/**
	 * Checks if the serial port is open
	 * @return
	 */
	public boolean isSerialPortOpen() {
		// An exception from isOpen is printed and the port is reported as closed.
		try {
			if(serialPort!=null && serialPort.isOpen()) return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public String getSerialBaudRate() {
		return serialBaudRate;
	}

	public void setSerialBaudRate(String serialBaudRate) {
		this.serialBaudRate = serialBaudRate;
	}

	public String getSerialStopBits() {
		return serialStopBits;
	}

	public void setSerialStopBits(String serialStopBits) {
		this.serialStopBits = serialStopBits;
	}

	public String getSerialDataBits() {
		return serialDataBits;
	}

	public void setSerialDataBits(String serialDataBits) {
		this.serialDataBits = serialDataBits;
	}

	public String getSerialParity() {
		return serialParity;
	}

	public void setSerialParity(String serialParity) {
		this.serialParity = serialParity;
	}

	public String getSerialPortName() {
		return serialPortName;
	}

	public void setSerialPortName(String serialPortName) {
		this.serialPortName = serialPortName;
	}

	public HashMap<Integer, ArrayList<Integer>> getItfref1red() {
		return itfref1red;
	}

	public void setItfref1red(HashMap<Integer, ArrayList<Integer>> itfref1red) {
		this.itfref1red = itfref1red;
	}

	public HashMap<Integer, ArrayList<Integer>> getItfref1blue() {
		return itfref1blue;
	}

	public void setItfref1blue(HashMap<Integer, ArrayList<Integer>> itfref1blue) {
		this.itfref1blue = itfref1blue;
	}

	public HashMap<Integer, ArrayList<Integer>> getItfref2red() {
		return itfref2red;
	}

	public void setItfref2red(HashMap<Integer, ArrayList<Integer>> itfref2red) {
		this.itfref2red = itfref2red;
	}

	public HashMap<Integer, ArrayList<Integer>> getItfref2blue() {
		return itfref2blue;
	}

	public void setItfref2blue(HashMap<Integer, ArrayList<Integer>> itfref2blue) {
		this.itfref2blue = itfref2blue;
	}

	public HashMap<Integer, ArrayList<Integer>> getItfref3red() {
		return itfref3red;
	}

	public void setItfref3red(HashMap<Integer, ArrayList<Integer>> itfref3red) {
		this.itfref3red = itfref3red;
	}

	public HashMap<Integer, ArrayList<Integer>> getItfref3blue() {
		return itfref3blue;
	}

	public void setItfref3blue(HashMap<Integer, ArrayList<Integer>> itfref3blue) {
		this.itfref3blue = itfref3blue;
	}

	public HashMap<Integer, ArrayList<Integer>> getItfref4red() {
		return itfref4red;
	}

	public void setItfref4red(HashMap<Integer, ArrayList<Integer>> itfref4red) {
		this.itfref4red = itfref4red;
	}

	public HashMap<Integer, ArrayList<Integer>> getItfref4blue() {
		return itfref4blue;
	}

	public void setItfref4blue(HashMap<Integer, ArrayList<Integer>> itfref4blue) {
		this.itfref4blue = itfref4blue;
	}
	
	/**
	 * Empties the referee points map and every list in the eight per-referee maps, but keeps the
	 * keys and the list objects, so the layout from initRefereeScores survives and references held
	 * elsewhere see the emptied lists.
	 */
	public void resetITFScoreValues() {
		
		//REFEREES POINT
		getRefereesPoints().clear();
		
		//ITF REFEREES POINT
		Iterator<Integer> it = getItfref1red().keySet().iterator();
		while( it.hasNext()) {
			int key = it.next();
			getItfref1red().get(key).clear();
		}
		
		it = getItfref1blue().keySet().iterator();
		while( it.hasNext()) {
			int key = it.next();
			getItfref1blue().get(key).clear();
		}
		
		it = getItfref2red().keySet().iterator();
		while( it.hasNext()) {
			int key = it.next();
			getItfref2red().get(key).clear();
		}
		
		it = getItfref2blue().keySet().iterator();
		while( it.hasNext()) {
			int key = it.next();
			getItfref2blue().get(key).clear();
		}
		
		it = getItfref3red().keySet().iterator();
		while( it.hasNext()) {
			int key = it.next();
			getItfref3red().get(key).clear();
		}
		
		it = getItfref3blue().keySet().iterator();
		while( it.hasNext()) {
			int key = it.next();
			getItfref3blue().get(key).clear();
		}
		
		it = getItfref4red().keySet().iterator();
		while( it.hasNext()) {
			int key = it.next();
			getItfref4red().get(key).clear();
		}
		
		it = getItfref4blue().keySet().iterator();
		while( it.hasNext()) {
			int key = it.next();
			getItfref4blue().get(key).clear();
		}

	}

	public String getSerialClickerVersion() {
		return serialClickerVersion;
	}

	public void setSerialClickerVersion(String serialClickerVersion) {
		this.serialClickerVersion = serialClickerVersion;
	}

	/**
	 * @return the teammodeextratime
	 */
	public boolean isTeammodeextratime() {
		return teammodeextratime;
	}

	/**
	 * @param teammodeextratime the teammodeextratime to set
	 */
	public void setTeammodeextratime(boolean teammodeextratime) {
		this.teammodeextratime = teammodeextratime;
	}
	
	/**
	 * After this getMatchtime returns 0 until setMatchtimeRound is called again.
	 */
	public void resetMatchtime(){
		matchtime.clear();
	}
	
	/**
	 * Stores MatchtimeHelper.getMatchtime() minus the given seconds for the round; e.g. 120 and 45
	 * store 75. Calling again for the same round overwrites the earlier value.
	 */
	public void setMatchtimeRound(int round, int seconds) {
		
		int time = MatchtimeHelper.getMatchtime() - seconds;
		matchtime.put(round, time);
		
	}
	
	/**
	 * Sums the stored values of all rounds; e.g. rounds holding 75 and 120 give 195, and an empty
	 * map gives 0.
	 */
	public int getMatchtime(){
		
		int totalmatchtime = 0;
		
		Iterator<Integer> it = matchtime.keySet().iterator();
		while(it.hasNext()) {
		
			int round = it.next();
			totalmatchtime += matchtime.get(round);
			
		}
		
		return totalmatchtime;
		
	}

	/**
	 * @return the ath1
	 */
	public Object getAth1() {
		return ath1;
	}

	/**
	 * @param ath1 the ath1 to set
	 */
	public void setAth1(Object ath1) {
		this.ath1 = ath1;
	}

	/**
	 * @return the ath2
	 */
	public Object getAth2() {
		return ath2;
	}

	/**
	 * @param ath2 the ath2 to set
	 */
	public void setAth2(Object ath2) {
		this.ath2 = ath2;
	}

	/**
	 * @return the club1
	 */
	public Object getClub1() {
		return club1;
	}

	/**
	 * @param club1 the club1 to set
	 */
	public void setClub1(Object club1) {
		this.club1 = club1;
	}

	/**
	 * @return the club2
	 */
	public Object getClub2() {
		return club2;
	}

	/**
	 * @param club2 the club2 to set
	 */
	public void setClub2(Object club2) {
		this.club2 = club2;
	}

	/**
	 * @return the nat1
	 */
	public Object getNat1() {
		return nat1;
	}

	/**
	 * @param nat1 the nat1 to set
	 */
	public void setNat1(Object nat1) {
		this.nat1 = nat1;
	}

	/**
	 * @return the nat2
	 */
	public Object getNat2() {
		return nat2;
	}

	/**
	 * @param nat2 the nat2 to set
	 */
	public void setNat2(Object nat2) {
		this.nat2 = nat2;
	}

	/**
	 * @return the cat
	 */
	public Object getCat() {
		return cat;
	}

	/**
	 * @param cat the cat to set
	 */
	public void setCat(Object cat) {
		this.cat = cat;
	}

	/**
	 * @param matchtime the matchtime to set
	 */
	public void setMatchtime(HashMap<Integer, Integer> matchtime) {
		// Replaces the map; resetMatchtime and setMatchtimeRound then act on the new one.
		this.matchtime = matchtime;
	}
	
	/**
	 * Gives each of the eight maps the keys 1, 2 and 3 with an empty list where a key is missing;
	 * existing lists are kept, so calling it again clears no scores.
	 */
	public void initRefereeScores() {
		
		for(int points = 1; points < 4 ; points++) {
		
			if(!getItfref1red().containsKey(points)) {
				ArrayList<Integer> scores = new ArrayList<Integer>();
				getItfref1red().put(points, scores);
			}
			
			if(!getItfref1blue().containsKey(points)) {
				ArrayList<Integer> scores = new ArrayList<Integer>();
				getItfref1blue().put(points, scores);
			}
			
			if(!getItfref2red().containsKey(points)) {
				ArrayList<Integer> scores = new ArrayList<Integer>();
				getItfref2red().put(points, scores);
			}
			
			if(!getItfref2blue().containsKey(points)) {
				ArrayList<Integer> scores = new ArrayList<Integer>();
				getItfref2blue().put(points, scores);
			}
			
			if(!getItfref3red().containsKey(points)) {
				ArrayList<Integer> scores = new ArrayList<Integer>();
				getItfref3red().put(points, scores);
			}
			
			if(!getItfref3blue().containsKey(points)) {
				ArrayList<Integer> scores = new ArrayList<Integer>();
				getItfref3blue().put(points, scores);
			}
			
			if(!getItfref4red().containsKey(points)) {
				ArrayList<Integer> scores = new ArrayList<Integer>();
				getItfref4red().put(points, scores);
			}
			
			if(!getItfref4blue().containsKey(points)) {
				ArrayList<Integer> scores = new ArrayList<Integer>();
				getItfref4blue().put(points, scores);
			}
		
		}
		
	}

	/**
	 * @return the isembedded
	 */
	public boolean isIsembedded() {
		return isembedded;
	}

	/**
	 * @param isembedded the isembedded to set
	 */
	public void setIsembedded(boolean isembedded) {
		this.isembedded = isembedded;
	}
	
	/**
	 * Checks if the vscoring serial port is open
	 * @return
	 */
	public boolean isSerialPortOpenVscoring() {
		// Same check as isSerialPortOpen, applied to the second serial port.
		try {
			if(serialPortVscoring!=null && serialPortVscoring.isOpen()) return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * @return the lastwintypeselected
	 */
	public int getLastwintypeselected() {
		return lastwintypeselected;
	}

	/**
	 * @param lastwintypeselected the lastwintypeselected to set
	 */
	public void setLastwintypeselected(int lastwintypeselected) {
		this.lastwintypeselected = lastwintypeselected;
	}
	
}
