/*
 * Receives scoring events as JSON over HTTP POST and forwards them as numbered notifications to
 * the display controller, which it reaches through the AnzeigeMaster singleton. doPost reads one
 * line of the body and rejects it unless it mentions ScoreAction. It then maps the line onto a
 * ScoringObject with Gson and relays a battery level if one is present. Only score name "point"
 * from a referee assigned to the sending imei is scored: in decision mode sendScoreSingleScore
 * sends a fixed 1, otherwise sendScore sends the rounded value, but only while the clock runs or
 * DateUtils accepts the request's generated date. GET returns a fixed 200 text.
 */
package org.belrerio.setppitf.server.servlet;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.beans.ScoringObject;
import org.belrerio.setppitf.anzeige.utils.DateUtils;

@SuppressWarnings("serial")
public class ScoringServlet extends HttpServlet {

	/**
	 * Relative path name under which the servlet is meant to be mapped.
	 */
	public static final String SERVLET_URL = "scoring";

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		
		// Fixed plain reply, so a client can check reachability without sending a score.
		resp.setContentType("text/html");
        resp.setStatus(HttpServletResponse.SC_OK);
        resp.getWriter().println("Scoring Request GET 200");

	}
	
	@Override
	protected void doPost(HttpServletRequest request,
            HttpServletResponse response)
				throws ServletException, IOException {

		try {
			
			// Only the first line of the body is read, so the whole JSON object has to arrive on a
			// single line.
			BufferedReader br = new BufferedReader(new InputStreamReader(request.getInputStream()));
		    String message = "";
		    if(br!=null) message = br.readLine();
			
		    // A missing, blank or ScoreAction-free line gets a 400 without any parsing; the test
		    // is a raw substring match, so ScoreAction anywhere in the text passes.
		    if(message==null || message.trim().equals("") || message.indexOf("ScoreAction")==-1) {
		    	
				response.setContentType("text/html");
	            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
	            response.getWriter().println("Request Json not valid");
		    	
		    } else {
		    	
		    	Gson gson = new Gson(); 
			    JsonParser jsonParser = new JsonParser();
				// Parsing through JsonParser first makes malformed or non-object input throw into
				// the catch block, which replies 400; the object is then re-serialized for Gson.
				String json = jsonParser.parse(message).getAsJsonObject().toString();
				
				ScoringObject obj = gson.fromJson(json, ScoringObject.class);
				
				// The battery level is relayed whenever the key appears in the JSON, before and
				// independent of the assignment check; the payload is built as text, e.g. referee
				// 2 at level 80 gives "batterylevel,2,80".
				if(json.indexOf("batterylevel")>-1) {
					
					AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(113, "batterylevel," + obj.getReferee() + "," + obj.getBatterylevel());					
					
				}
				
				obj.printObject();
					
				// Stays false for any score name other than point, which leads to the 400 reply
				// below; a null score name throws and gets the error reply instead.
				boolean hasvalidscorer = false;

				if(obj.getScoreName().equals("point")) {
					
					hasvalidscorer = true;
					
					// The referee number is turned into a string for the lookup, which pairs it
					// with the device imei.
					if(AnzeigeMaster.getInstance().hasAssignedImeiReferee(obj.getImei(), ""+obj.getReferee())) {
					
						// Decision mode skips the clock check and ignores the sent score value.
						if(AnzeigeMaster.getInstance().isDecisionmode()) {
							
							sendScoreSingleScore(obj);
							
						} else {

							// check timer / date - allow scoring only on running timer!
							
							if(AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue() || DateUtils.isValidAppRequestByDateOfRunningClock(obj.getGenerated())) {

								// Reached only when the clock runs or the generated date is
								// accepted; otherwise nothing is forwarded, yet the reply below is
								// still 200.
								sendScore(obj);
								
							}
														
						}

						// Sent for every assigned referee, whether or not a score was actually
						// forwarded.
						response.setContentType("text/html");
			            response.setStatus(HttpServletResponse.SC_OK);
			            response.getWriter().println("Scoring request successfully processed");
						
					} else {
						
						response.setContentType("text/html");
			            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			            response.getWriter().println("No assignment for imei and referee");
					
					}
				
				}
				
				// Covers every parsed request whose score name is not point.
				if(!hasvalidscorer) {
				
					response.setContentType("text/html");
		            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
		            response.getWriter().println("Request Json not valid");
		            
				}
						
		    }
		
		} catch (Exception e) {
			
			// Any exception from parsing, lookup or forwarding becomes a 400; a failure while
			// writing that reply is swallowed.
			try {

				response.setContentType("text/html");
	            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
	            response.getWriter().println("Error processing scoring");
	            
			} catch(IOException ioio) {
				
				
			}

		}
		
	}

	
	/**
	 * Picks an event code from colour and referee 1 to 4, sends the rounded score with it, then
	 * sends code 41 with an empty string. Math.round rounds half up, so 2.5 sends 3 and 2.4 sends
	 * 2. A scorer containing both RED and BLUE sends twice, and a referee outside 1 to 4 sends
	 * nothing.
	 */
	public static void sendScore(ScoringObject obj) {

		// ++++++++++ RED +++++++++++++++

		if(obj.getScorer().indexOf("RED")>-1) {
			
			int score = Math.round(obj.getScoreValue());
			
			if(obj.getReferee()== 1) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(157, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}
			
			if(obj.getReferee()== 2) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(161, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}
			
			if(obj.getReferee()== 3) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(165, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}

			if(obj.getReferee()== 4) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(214, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}

		
		}
		
		// ++++++++++ BLUE ++++++++++++++
		
		if(obj.getScorer().indexOf("BLUE")>-1) {
			
			int score = Math.round(obj.getScoreValue());
			
			if(obj.getReferee()== 1) {
				// Each blue code is the matching red code plus one, e.g. 157 for red referee 1
				// becomes 158.
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(158, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}
			
			if(obj.getReferee()== 2) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(162, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}
			
			if(obj.getReferee()== 3) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(166, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}

			if(obj.getReferee()== 4) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(215, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}

		
		}

	}
	
	/**
	 * Uses the same code table as sendScore but always sends 1, whatever value was scored, so each
	 * decision-mode request counts as one point.
	 */
	public static void sendScoreSingleScore(ScoringObject obj) {

		// ++++++++++ RED +++++++++++++++

		if(obj.getScorer().indexOf("RED")>-1) {
			
			int score = 1;
			
			if(obj.getReferee()== 1) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(157, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}
			
			if(obj.getReferee()== 2) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(161, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}
			
			if(obj.getReferee()== 3) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(165, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}

			if(obj.getReferee()== 4) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(214, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}

		
		}
		
		// ++++++++++ BLUE ++++++++++++++
		
		if(obj.getScorer().indexOf("BLUE")>-1) {
			
			int score = 1;
			
			if(obj.getReferee()== 1) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(158, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}
			
			if(obj.getReferee()== 2) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(162, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}
			
			if(obj.getReferee()== 3) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(166, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}

			if(obj.getReferee()== 4) {
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(215, ""+score);
				AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");				
			}

		
		}

	}
	
}
