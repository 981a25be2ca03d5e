/*
 * A GET endpoint the referee app polls. Without an imei it only reports that the server is
 * running. With one, it reports whether the imei/refnr pair is assigned, only registered, or
 * unknown, using the devices that ScoringAuthServlet added. Only the no-imei case and an assigned
 * device return 200, so the status code alone tells the app whether it may score.
 */
package org.belrerio.setppitf.server.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;

/** Status of the server and of a referee app device (?imei=..&refnr=..) */
@SuppressWarnings("serial")
public class ScoringCheckstatusServlet extends HttpServlet {

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		String imei = req.getParameter("imei");
		String refnr = req.getParameter("refnr");

		if (imei == null || imei.equals("")) {
			ScoringAuthServlet.answer(resp, HttpServletResponse.SC_OK, "Server running");
		} else if (AnzeigeMaster.getInstance().hasAssignedImeiReferee(imei, refnr)) {
			ScoringAuthServlet.answer(resp, HttpServletResponse.SC_OK, "Device assigned");
		} else if (AnzeigeMaster.getInstance().hasImeiReferee(imei, refnr)) {
			ScoringAuthServlet.answer(resp, HttpServletResponse.SC_BAD_REQUEST, "Device registered, not assigned");
		} else {
			ScoringAuthServlet.answer(resp, HttpServletResponse.SC_BAD_REQUEST, "No assignment for imei and referee");
		}
	}

}
