/*
 * Holds the byte and string codes of two serial protocol versions, V1 and V2, plus static getters
 * that choose one set at call time. Each getter reads the serial clicker version from the
 * AnzeigeMaster singleton and returns the V2 constant only when that setting equals exactly "V2";
 * any other value gives the V1 constant. The setting is read again on every call. If it changes
 * while a caller gathers several codes for one message, that message can mix both versions. No
 * state is kept here beyond the constants.
 */
package org.belrerio.setppitf.serialinterface;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;

public class SerialConstants {
	
	/** Version 1 Serial Constants **/
	
	public static final Byte V1_B0 = (byte) 0xBB;
	
	/**
	 * A (byte) cast of a value above 0x7F stores a negative number: 0xDB becomes -37. An int read
	 * as 219 matches it only after being cast to byte.
	 */
	public static final Byte V1_B1_DATEN = (byte) 0xDB;
	public static final Byte V1_B1_FAILURE = (byte) 0xFF;
	
	/**
	 * The numbers 0x11 to 0x55 also appear among the V1 B3 add codes, so a byte's value alone does
	 * not show which of the two groups it belongs to.
	 */
	public static final Byte V1_B2_SLAVE1 = (byte) 0x11;
	public static final Byte V1_B2_SLAVE2 = (byte) 0x22;
	public static final Byte V1_B2_SLAVE3 = (byte) 0x33;
	public static final Byte V1_B2_SLAVE4 = (byte) 0x44;
	public static final Byte V1_B2_SLAVE5 = (byte) 0x55;
	
	/**
	 * In V1 each remove code is one more than its add code, e.g. 0x11 and 0x12 for RED1, 0x66 and
	 * 0x67 for BLUE3.
	 */
	public static final Byte V1_B3_RED1_ADD = (byte) 0x11;
	public static final Byte V1_B3_RED1_REMOVE = (byte) 0x12;
	public static final Byte V1_B3_RED2_ADD = (byte) 0x22;
	public static final Byte V1_B3_RED2_REMOVE = (byte) 0x23;
	public static final Byte V1_B3_RED3_ADD = (byte) 0x33;
	public static final Byte V1_B3_RED3_REMOVE = (byte) 0x34;
	public static final Byte V1_B3_BLUE1_ADD = (byte) 0x44;
	public static final Byte V1_B3_BLUE1_REMOVE = (byte) 0x45;
	public static final Byte V1_B3_BLUE2_ADD = (byte) 0x55;
	public static final Byte V1_B3_BLUE2_REMOVE = (byte) 0x56;
	public static final Byte V1_B3_BLUE3_ADD = (byte) 0x66;
	public static final Byte V1_B3_BLUE3_REMOVE = (byte) 0x67;
	
	public static final Byte V1_B4_EOT = (byte) 0xCC;
	
	/**
	 * V1 commands are strings of a single character.
	 */
	public static final String V1_RESET = "r";
	public static final String V1_SPARRING = "4";
	public static final String V1_TIME_START = "t";
	public static final String V1_TIME_STOP = "u";
	public static final String V1_DISPLAY_SHOW = "+";
	public static final String V1_DISPLAY_HIDE = "+";
	
	/** Version 2 Serial Constants **/
	
	public static final Byte V2_B0 = (byte) 0x3C;
	
	/**
	 * These match the V1 values, so getB1_DATEN and getB1_FAILURE return the same byte whichever
	 * version is set.
	 */
	public static final Byte V2_B1_DATEN = (byte) 0xDB;
	public static final Byte V2_B1_FAILURE = (byte) 0xFF;
	
	/**
	 * V2 slave codes run from 0x21 to 0x25 and share no value with any V2 B3 code below.
	 */
	public static final Byte V2_B2_SLAVE1 = (byte) 0x21;
	public static final Byte V2_B2_SLAVE2 = (byte) 0x22;
	public static final Byte V2_B2_SLAVE3 = (byte) 0x23;
	public static final Byte V2_B2_SLAVE4 = (byte) 0x24;
	public static final Byte V2_B2_SLAVE5 = (byte) 0x25;
	
	/**
	 * V2 add codes are 0x30 to 0x32 for red and 0x35 to 0x37 for blue, and the remove codes run
	 * from 0x5B to 0x60 in the same order. Unlike V1, no fixed offset links an add code to its
	 * remove code: RED1 differs by 0x2B, BLUE1 by 0x29.
	 */
	public static final Byte V2_B3_RED1_ADD = (byte) 0x30;
	public static final Byte V2_B3_RED1_REMOVE = (byte) 0x5B;
	public static final Byte V2_B3_RED2_ADD = (byte) 0x31;
	public static final Byte V2_B3_RED2_REMOVE = (byte) 0x5C;
	public static final Byte V2_B3_RED3_ADD = (byte) 0x32;
	public static final Byte V2_B3_RED3_REMOVE = (byte) 0x5D;
	public static final Byte V2_B3_BLUE1_ADD = (byte) 0x35;
	public static final Byte V2_B3_BLUE1_REMOVE = (byte) 0x5E;
	public static final Byte V2_B3_BLUE2_ADD = (byte) 0x36;
	public static final Byte V2_B3_BLUE2_REMOVE = (byte) 0x5F;
	public static final Byte V2_B3_BLUE3_ADD = (byte) 0x37;
	public static final Byte V2_B3_BLUE3_REMOVE = (byte) 0x60;
	
	public static final Byte V2_B4_EOT = (byte) 0x3E;
	
	public static final String V2_RESET = "";
	public static final String V2_SPARRING = "<M>";
	public static final String V2_TIME_START = "<F>";
	public static final String V2_TIME_STOP = "<H>";
	public static final String V2_DISPLAY_SHOW = "";
	public static final String V2_DISPLAY_HIDE = "";
	
	/**
	 * Has no V1 counterpart and no getter here, so reading it does not depend on the version
	 * setting.
	 */
	public static final Byte V2_B3_MESSAGE = (byte) 0x51;
	
	/**
	 * Returns true for every setting other than exactly "V2", including other spellings such as
	 * "v2".
	 */
	public static boolean isV1(){
		// equals is called on the returned setting, so that setting must be non-null; a null
		// throws NullPointerException here and in every getter below.
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return false;
		else
			return true;
	}
	
	/**
	 * Each getter from here on repeats the same test as isV1, with no caching of the chosen
	 * version.
	 */
	public static Byte getB0(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B0;
		else
			return V1_B0;
	}
	
	public static Byte getB1_DATEN(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B1_DATEN;
		else
			return V1_B1_DATEN;
	}
	
	/**
	 * Gives 0xFF, which is -1 as a signed byte, under both versions.
	 */
	public static Byte getB1_FAILURE(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B1_FAILURE;
		else
			return V1_B1_FAILURE;
	}
	
	/**
	 * With the setting "V2" this returns 0x21; with "V1" or any other value it returns 0x11.
	 */
	public static Byte getB2_SLAVE1(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B2_SLAVE1;
		else
			return V1_B2_SLAVE1;
	}
	
	public static Byte getB2_SLAVE2(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B2_SLAVE2;
		else
			return V1_B2_SLAVE2;
	}
	
	public static Byte getB2_SLAVE3(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B2_SLAVE3;
		else
			return V1_B2_SLAVE3;
	}
	
	public static Byte getB2_SLAVE4(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B2_SLAVE4;
		else
			return V1_B2_SLAVE4;
	}
	
	public static Byte getB2_SLAVE5(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B2_SLAVE5;
		else
			return V1_B2_SLAVE5;
	}
	
	/**
	 * Under V2 this gives 0x30 and getB3_RED1_REMOVE gives 0x5B; under any other setting they give
	 * 0x11 and 0x12.
	 */
	public static Byte getB3_RED1_ADD(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B3_RED1_ADD;
		else
			return V1_B3_RED1_ADD;
	}
	
	public static Byte getB3_RED1_REMOVE(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B3_RED1_REMOVE;
		else
			return V1_B3_RED1_REMOVE;
	}
	
	public static Byte getB3_RED2_ADD(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B3_RED2_ADD;
		else
			return V1_B3_RED2_ADD;
	}
	
	public static Byte getB3_RED2_REMOVE(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B3_RED2_REMOVE;
		else
			return V1_B3_RED2_REMOVE;
	}
	
	public static Byte getB3_RED3_ADD(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B3_RED3_ADD;
		else
			return V1_B3_RED3_ADD;
	}
	
	public static Byte getB3_RED3_REMOVE(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B3_RED3_REMOVE;
		else
			return V1_B3_RED3_REMOVE;
	}
	
	public static Byte getB3_BLUE1_ADD(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B3_BLUE1_ADD;
		else
			return V1_B3_BLUE1_ADD;
	}
	
	public static Byte getB3_BLUE1_REMOVE(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B3_BLUE1_REMOVE;
		else
			return V1_B3_BLUE1_REMOVE;
	}
	
	public static Byte getB3_BLUE2_ADD(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B3_BLUE2_ADD;
		else
			return V1_B3_BLUE2_ADD;
	}
	
	public static Byte getB3_BLUE2_REMOVE(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B3_BLUE2_REMOVE;
		else
			return V1_B3_BLUE2_REMOVE;
	}
	
	public static Byte getB3_BLUE3_ADD(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B3_BLUE3_ADD;
		else
			return V1_B3_BLUE3_ADD;
	}
	
	public static Byte getB3_BLUE3_REMOVE(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B3_BLUE3_REMOVE;
		else
			return V1_B3_BLUE3_REMOVE;
	}
	
	/**
	 * Gives 0x3E under V2 and 0xCC otherwise, which is -52 when held as a signed byte.
	 */
	public static Byte getB4_EOT(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_B4_EOT;
		else
			return V1_B4_EOT;
	}
	
	public static String getRESET(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_RESET;
		else
			return V1_RESET;
	}
	
	/**
	 * Returns "<M>" when the setting is "V2" and "4" for any other setting.
	 */
	public static String getSPARRING(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_SPARRING;
		else
			return V1_SPARRING;
	}
	
	public static String getTIME_START(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_TIME_START;
		else
			return V1_TIME_START;
	}
	
	/**
	 * Returns "<H>" under V2 and "u" otherwise, the pair next to getTIME_START's "<F>" and "t".
	 */
	public static String getTIME_STOP(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_TIME_STOP;
		else
			return V1_TIME_STOP;
	}
	
	public static String getDISPLAY_SHOW(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_DISPLAY_SHOW;
		else
			return V1_DISPLAY_SHOW;
	}
	
	public static String getDISPLAY_HIDE(){
		if(AnzeigeMaster.getInstance().getSerialClickerVersion().equals("V2"))
			return V2_DISPLAY_HIDE;
		else
			return V1_DISPLAY_HIDE;
	}
}
