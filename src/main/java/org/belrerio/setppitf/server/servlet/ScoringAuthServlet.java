/*
 * An HTTP endpoint where a referee app registers its device. doPost reads one JSON line and
 * requires imei and refnr. It checks the PIN against the one held in AnzeigeMaster and adds the
 * device as unassigned unless that imei/refnr pair is already known. The operator assigns devices
 * later, and ScoringCheckstatusServlet reports that state. answer writes a status code plus a
 * single text line and is shared with that servlet.
 */
package org.belrerio.setppitf.server.servlet;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.beans.ScoringAuthObject;

/**
 * Registration of a referee app device: {"imei":"..","refnr":"1","pin":1234} with the PIN
 * shown in the authentication dialog. The operator assigns the device afterwards.
 */
@SuppressWarnings("serial")
public class ScoringAuthServlet extends HttpServlet {

	/**
	 * GET only confirms that the endpoint is reachable.
	 */
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		answer(resp, HttpServletResponse.SC_OK, "Scoring Auth Request GET 200");
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(request.getInputStream()));
			// Only the first line is read, so JSON spread over several lines fails to parse and
			// gets the generic error answer.
			String message = br.readLine();
			ScoringAuthObject sao = null;
			if (message != null && !message.trim().equals("")) {
				sao = new Gson().fromJson(message, ScoringAuthObject.class);
			}

			// A blank body, the JSON literal null, or a missing imei or refnr all end here with
			// 400.
			if (sao == null || sao.getImei() == null || sao.getRefnr() == null) {
				answer(response, HttpServletResponse.SC_BAD_REQUEST, "Request Json not valid");
			} else if (sao.getPin() != AnzeigeMaster.getInstance().getPin()) {
				answer(response, HttpServletResponse.SC_BAD_REQUEST, "Wrong PIN");
			} else {
				// If the pair is already registered, it is not added again and its assignment
				// state is kept, but the answer is still success.
				if (!AnzeigeMaster.getInstance().hasImeiReferee(sao.getImei(), sao.getRefnr())) {
					// New devices always start unassigned until the operator assigns them.
					sao.setIsassigned(false);
					AnzeigeMaster.getInstance().addReferee(sao);
				}
				answer(response, HttpServletResponse.SC_OK, "Authentication successful");
			}
		} catch (Exception e) {
			// Any exception, such as malformed JSON or a field of the wrong type, becomes a 400
			// with a generic text.
			answer(response, HttpServletResponse.SC_BAD_REQUEST, "Error processing authentication");
		}
	}

	static void answer(HttpServletResponse response, int status, String text) throws IOException {
		response.setContentType("text/html");
		response.setStatus(status);
		response.getWriter().println(text);
	}

}
