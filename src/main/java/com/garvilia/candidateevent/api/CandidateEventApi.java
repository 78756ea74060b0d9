package com.garvilia.candidateevent.api;

import com.garvilia.candidateevent.domain.CandidateEvent;
import com.garvilia.candidateevent.domain.CandidateEventAction;
import com.garvilia.candidateevent.domain.CandidateEventException;
import com.garvilia.candidateevent.domain.CandidateEventKey;
import com.garvilia.candidateevent.domain.CommandFactory;
import com.garvilia.coreutil.STRUTIL;
import com.garvilia.coreutil.SqlUtils;
import com.garvilia.officerdaily.dao.command.GetCommand;
import com.garvilia.officerdaily.dao.command.QueryListCommand;
import com.garvilia.officerdaily.dao.command.SaveCommand;
import com.garvilia.officerdaily.dao.command.UpdateCommand;
import com.garvilia.officerdaily.dao.server.DAOCommandHandler;
import com.garvilia.tickettypemapper.TicketTypeMap;
import com.garvilia.tims.Incident;
import com.garvilia.tims.Name;
import com.garvilia.tims.TIMSClient;
import com.garvilia.tims.Ticket;
import com.garvilia.tims.Ticketoffense;
import com.garvilia.tims.Vehicle;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Data access facade for candidate events, their keys and actions. Every DAO failure is rethrown
 * wrapped in CandidateEventException.
 */
public class CandidateEventApi {
	private SimpleDateFormat dobDateFormat = new SimpleDateFormat("MM/dd/yyyy");
	private static final String TICKET_SYSTEM = "TICKET";
	private boolean bAddTicketActionToOD = false;

	static Logger log = Logger.getLogger(CandidateEventApi.class);

	// Hibernate data access
	DAOCommandHandler dao = null;

	// our date and time formats
	static final String dateFormat = "yyyy-MM-dd";
	static final String timeFormat = "HH:mm:ss";

	// and the object to format with
	SimpleDateFormat sqlDate = new SimpleDateFormat(dateFormat);
	SimpleDateFormat sqlTime = new SimpleDateFormat(timeFormat);
	SimpleDateFormat sqlDateTime = new SimpleDateFormat(dateFormat + " "
			+ timeFormat);

	// don't use default constructor
	@SuppressWarnings("unused")
	private CandidateEventApi() {
	}

	public CandidateEventApi(String dbDriver, String dbUrl, String dbUid,
			String dbPassword) {
		// don't try to add ticket actions by default
		bAddTicketActionToOD = false;

		dao = CommandFactory
				.createCommandHandler(dbDriver, dbUrl, dbUid, dbPassword);
	}

	public CandidateEventApi(String dbDriver, String dbUrl, String dbUid,
			String dbPassword, boolean bAddTicketActionToOD) {
		// The delegating constructor first sets the ticket action flag to false, so this
		// assignment must come after it to take effect.
		this(dbDriver, dbUrl, dbUid, dbPassword);

		// now override whether or not to try to add ticket actions
		this.bAddTicketActionToOD = bAddTicketActionToOD;
	}

	public CandidateEvent getEvent(Integer id) throws CandidateEventException {
		GetCommand cmd = GetCommand.create(new CandidateEvent(), id);

		try {
			return (CandidateEvent) dao.processCommand(cmd);
		} catch (Exception e) {
			throw new CandidateEventException(e);
		}
	}

	public CandidateEvent getEventByCadId(Integer id)
			throws CandidateEventException {
		// id must be non-null, because toString is called on it here.
		String sql = "from CandidateEvent where cadIncidentId = "
				+ id.toString();
		QueryListCommand qlc = QueryListCommand.create(sql);

		try {
			Object result = dao.processCommand(qlc);

			// A failed query comes back as a result carrying an exception, not as a thrown one, so
			// it is checked and rethrown here. Only the first match is returned, and null is
			// returned when there are none.
			ArrayList results = SqlUtils.getResults(result);
			Exception exception = SqlUtils.getException(result);

			if (exception != null) {
				throw exception;
			}

			if ((results == null) || results.isEmpty()) {
				return null;
			}

			return (CandidateEvent) results.get(0);
		} catch (Exception e) {
			throw new CandidateEventException(e);
		}
	}

	public CandidateEventKey getEventKey(Integer id)
			throws CandidateEventException {
		GetCommand getter = GetCommand.create(new CandidateEventKey(), id);

		try {
			return (CandidateEventKey) dao.processCommand(getter);
		} catch (Exception e) {
			throw new CandidateEventException(e);
		}
	}

	public CandidateEvent addEvent(CandidateEvent event)
			throws CandidateEventException {
		SaveCommand cmd = SaveCommand.create(event, true);

		try {
			return (CandidateEvent) dao.processCommand(cmd);
		} catch (Exception e) {
			throw new CandidateEventException(e);
		}
	}

	public CandidateEvent updateEvent(CandidateEvent event)
			throws CandidateEventException {
		event.setLastUpdated(new Timestamp(System.currentTimeMillis()));
		UpdateCommand cmd = UpdateCommand.create(event);

		try {
			return (CandidateEvent) dao.processCommand(cmd);
		} catch (Exception e) {
			throw new CandidateEventException(e);
		}
	}

	public CandidateEventKey addEventKey(CandidateEventKey event)
			throws CandidateEventException {
		SaveCommand cmd = SaveCommand.create(event, true);

		try {
			return (CandidateEventKey) dao.processCommand(cmd);
		} catch (Exception e) {
			throw new CandidateEventException(e);
		}
	}

	public CandidateEventKey updateEventKey(CandidateEventKey event)
			throws CandidateEventException {
		event.setLastUpdated(new Date());
		UpdateCommand cmd = UpdateCommand.create(event);

		try {
			return (CandidateEventKey) dao.processCommand(cmd);
		} catch (Exception e) {
			throw new CandidateEventException(e);
		}
	}

	public CandidateEventAction addEventAction(CandidateEventAction action)
			throws CandidateEventException {
		action.setCreatedDate(new Timestamp(System.currentTimeMillis()));
		SaveCommand cmd = SaveCommand.create(action, true);

		try {
			return (CandidateEventAction) dao.processCommand(cmd);
		} catch (Exception e) {
			throw new CandidateEventException(e);
		}
	}

	public void consumeEvent(CandidateEvent event, Integer personnelId,
			String dailyNumber) throws CandidateEventException {
		List<CandidateEvent> events = new ArrayList<CandidateEvent>();
		events.add(event);
		consumeEvent(events, personnelId, dailyNumber);
	}

	public void consumeEvent(List<CandidateEvent> events, Integer personnelId,
			String dailyNumber) throws CandidateEventException {
		dispose(events, personnelId, dailyNumber, "CONSUMED");
	}

	public void consumeEventById(List<Integer> ids, Integer personnelId,
			String dailyNumber) throws CandidateEventException {
		// Null or empty ids give an empty list, so dispose then returns without doing anything.
		List<CandidateEvent> events = getEventsByIds(ids);

		consumeEvent(events, personnelId, dailyNumber);
	}

	private List<CandidateEvent> getEventsByIds(List<Integer> ids)
			throws CandidateEventException {
		List<CandidateEvent> events = new ArrayList<CandidateEvent>();

		if (ids != null && !ids.isEmpty()) {
			for (Integer i : ids) {
				events.add(this.getEvent(i));
			}
		}

		return events;
	}

	public void ignoreEvent(CandidateEvent event, Integer personnelId,
			String dailyNumber) throws CandidateEventException {
		List<CandidateEvent> events = new ArrayList<CandidateEvent>();
		events.add(event);
		ignoreEvent(events, personnelId, dailyNumber);
	}

	public void ignoreEvent(List<CandidateEvent> events, Integer personnelId,
			String dailyNumber) throws CandidateEventException {
		dispose(events, personnelId, dailyNumber, "IGNORED");
	}

	public void ignoreEventById(List<Integer> ids, Integer personnelId,
			String dailyNumber) throws CandidateEventException {

		List<CandidateEvent> events = getEventsByIds(ids);

		ignoreEvent(events, personnelId, dailyNumber);
	}

	private void dispose(List<CandidateEvent> events, Integer personnelId,
			String dailyNumber, String disposition)
			throws CandidateEventException {
		// update events
		if ((events == null) || events.isEmpty()) {
			return;
		}

		for (CandidateEvent event : events) {
			// get keys
			Set<CandidateEventKey> keySet = event.getCandidateEventKeys();

			// Events without keys are skipped; there is nothing on them to dispose.
			if ((keySet == null) || keySet.isEmpty()) {
				continue;
			}

			// update keys
			Iterator<CandidateEventKey> keyIt = keySet.iterator();
			while (keyIt.hasNext()) {
				CandidateEventKey key = keyIt.next();
				// Only keys whose officer id equals personnelId are disposed. Keys of other
				// officers on the same event stay open. personnelId must be non-null, or equals
				// throws a NullPointerException that is not wrapped.
				if (personnelId.equals(key.getOfficerId())) {
					key.setDisposition(disposition);
					key.setDispositionDate(new Date());
					key.setDailyNumber(dailyNumber);

					// Each key is written on its own, and updateEventKey also stamps lastUpdated.
					// A failure part way through leaves the earlier keys already disposed.
					updateEventKey(key);
				}
			}
		}
	}

	/**
	 * Get candidate events that may pertain to an officer or group of officers.
	 * 
	 * @param start
	 *            The start date of the interval to find activities for
	 * @param end
	 *            The end date of the interval to find activities for
	 * @param officerId
	 *            The officers to find events for
	 * @throws CandidateEventException
	 */
	public List<CandidateEvent> getEvents(Date start, Date end,
			List<Integer> officerId) throws CandidateEventException {

		log.info("CandidateEventAPI.getEvents " + " " + start + " " + " " + end
				+ " " + officerId);

		String inList = SqlUtils.makeCommaList(officerId);

		StringBuilder buf = new StringBuilder();

		buf.append("select distinct ce from CandidateEvent ce, CandidateEventKey cek ");
		buf.append(" where ");

		// make the join ce -> cek
		buf.append(" ce.id = cek.candidateEventId");

		// actual officers
		buf.append(" and cek.officerId in ( ");
		buf.append(inList);
		buf.append(") ");

		// not deleted
		buf.append(" and (cek.deletedFlag is null or cek.deletedFlag != 'Y') ");

		// not disposed
		buf.append(" and (cek.disposition is null or cek.disposition = '' ) ");

		// not deleted from event
		buf.append(" and (ce.deletedFlag is null or ce.deletedFlag != 'Y') ");

		// after start date
		buf.append(" and ( cek.eventDate > ");
		// Only the yyyy-MM-dd part of start and end is compared, and both ends include equality.
		// The range therefore covers both whole days, and any time of day on start or end is
		// ignored.
		buf.append(SqlUtils.quoteStr(sqlDate.format(start)));
		buf.append(" or ( cek.eventDate = ");
		buf.append(SqlUtils.quoteStr(sqlDate.format(start)));
		buf.append("))");

		// ...but before end date
		buf.append(" and ( cek.eventDate < ");
		buf.append(SqlUtils.quoteStr(sqlDate.format(end)));
		buf.append(" or ( cek.eventDate = ");
		buf.append(SqlUtils.quoteStr(sqlDate.format(end)));
		buf.append("))");

		log.debug("sql: " + buf.toString());

		QueryListCommand qlc = QueryListCommand.create(buf.toString());

		try {
			Object result = dao.processCommand(qlc);
			List results = SqlUtils.getResults(result);
			Exception exception = SqlUtils.getException(result);

			if (exception != null) {
				throw exception;
			}

			// Logging before and after shows in the debug log which actions the ticket lookup
			// added.
			dumpEvent(results);

			// add on the action from the ticket
			results = addActionToEvent(results);

			dumpEvent(results);

			return results;
		} catch (Exception e) {
			throw new CandidateEventException(e);
		}
	}

	/**
	 * dump the event so we can see what's there.
	 * 
	 * @param events
	 */
	private void dumpEvent(List<CandidateEvent> events) {
		try {
			if (events == null)
				return;

			for (CandidateEvent ce : events) {
				log.debug("evt: " + ce.toString());
				log.debug("key: " + ce.getCandidateEventKeys());
				log.debug("act: " + ce.getCandidateEventActions());
			}
		} catch (Exception e) {
			// Logging failures are swallowed so they never abort the query.
			log.warn("Could not dump the event list " + e.getMessage(), e);
			// minor error, no need to jack everything else up
		}

	}

	/**
	 * Determines if a CandidateEvent needs to have an Action added to it based
	 * on associated tickets.
	 * 
	 * @param events
	 */
	protected List<CandidateEvent> addActionToEvent(List<CandidateEvent> events) {

		/**
		 * If there's an incident id, get that incident and find the tickets on
		 * it. If the src system is ticket, get it at ticketserver directly.
		 */

		if (events == null || events.isEmpty()) {
			return events;
		}

		// Returns the same list unchanged, so callers get the stored actions only.
		if (!bAddTicketActionToOD) {
			log.info("Not adding Ticket events because configured not to.");

			return events;
		}

		for (CandidateEvent event : events) {
			List<Ticket> tickets = null;

			// A failure on one event is logged, and the loop moves on to the next event. The list
			// is modified in place and returned.
			try {

				// the best place to look is on the incident, so try that
				// first
				try {
					// The incident lookup is tried first. An exception from it is only logged, and
					// the code falls through to the direct ticket lookup.
					if (event.getRmsIncidentId() == null
							|| event.getRmsIncidentId().isEmpty()) {
						// do nothing
					} else {
						Incident inc = TIMSClient.getIncidentByIncidentNumber(
								event.getRmsIncidentId(), event.getOri());

						if (inc != null) {
							// Tickets are fetched by the incident's own id, not by the RMS
							// incident number.
							tickets = TIMSClient.getFullTicket(inc
									.getIncidentId());
						}
					}
				} catch (Exception e) {
					// if this doesn't work, try to get the ticket directly
					// (check our src info first)
					log.info("Exception looking for Tickets with rms incident id:: "
							+ event.getRmsIncidentId());
				}

				// if there are no tickets yet, try to get them directly. Only
				// try if they can come back!
				if (tickets == null) {
					// The direct lookup runs only while tickets is still null. An empty list from
					// the incident lookup skips it.
					String tickId = null;

					// Direct lookup happens only when the source system name is TICKET, in any
					// case. srcSystemId is then taken as the ticket id.
					if (TICKET_SYSTEM
							.equalsIgnoreCase(event.getSrcSystemName())) {
						try {
							tickId = event.getSrcSystemId();
							tickets = TIMSClient.getFullTicketByTicket(tickId);
						} catch (Exception e) {
							// well, I guess that didn't work.
							log.error("Exception trying to look up ticket id: '"
									+ tickId + "'");
						}
					} else {
						log.info("SrcSystemName is not TICKET, it's "
								+ event.getSrcSystemName());
					}
				}

				if (tickets == null || tickets.isEmpty()) {
					log.info("There were no tickets found for event: " + event);
				} else {
					processTickets(tickets, event);
				}

			} catch (Exception te) {
				// if there was an error, log it
				log.error(
						"Error looking for tickets on CandidateEvent : "
								+ event.getId() + " " + te.getMessage(), te);
			}
		}

		return events;
	}

	protected void processTickets(List<Ticket> tickets, CandidateEvent event)
			throws CandidateEventException {

		// there are 1 or more tickets, add an actions
		if (tickets == null || tickets.isEmpty()) {
			log.debug("No tickets found for CandidateEvent " + event);
			return;
		}

		for (Ticket t : tickets) {

			boolean bShouldAddThisTicket = true;

			// check the existing actions to see if we've already added
			// one
			Set<CandidateEventAction> actions = event
					.getCandidateEventActions();

			if (actions == null || actions.isEmpty()) {
				// do nothing
				log.debug("No Actions on Event " + event);
			} else {
				// A ticket already recorded as an action is not added again. This keeps repeated
				// getEvents calls from creating duplicate actions.
				for (CandidateEventAction act : actions) {
					if (act.getTicketId() != null
							&& act.getTicketId().equals(t.getTicketid())) {
						// if one of our actions is the same ticket, don't add
						// it yet.
						bShouldAddThisTicket = false;
					}
				}
			}

			// The saved action returned by addEventAction, not the unsaved one, is attached to the
			// event.
			if (bShouldAddThisTicket) {
				log.debug("Adding Action for ticket " + t.getTicketid());

				// create the action (but don't save yet)
				CandidateEventAction action = actionFromTicket(t);

				// associate the action with the event
				action.setCandidateEventId(event.getId());

				// make sure we aren't updating
				action.setId(null);

				// add the action
				event.addCandidateEventAction(this.addEventAction(action));
			} else {
				// we decided not to add the ticket, even though it was there
				log.debug("Action already set for ticket: " + t);
			}
		}
	}

	/**
	 * Given a TIMS Ticket create a CandidateEventAction to go with it.
	 * 
	 * @param t
	 */
	protected CandidateEventAction actionFromTicket(Ticket t) {

		CandidateEventAction action = new CandidateEventAction();

		// set the "action date" of the candidate to just be the date (no time)
		action.setActionDate(new java.sql.Date(t.getIssueddate().getTime()));

		// set this as an actual time field
		action.setActionTime(t.getIssuedtime());

		// addEventAction stamps createdDate again when saving, so this value is replaced for saved
		// actions.
		action.setCreatedDate(new Timestamp(System.currentTimeMillis()));

		// The comment is cut to at most 2048 characters.
		action.setComment(STRUTIL.limitStringLength(makeComment(t), 2048));

		// put this in the db
		action.setDescription(t.getTicketnumber());

		action.setActionTypeId(TicketTypeMap.getActionTypeId(t.getType()));

		// set the type category (action id has to be set by now)
		action.setTypeCategory(TicketTypeMap.getActionCategory(action
				.getActionTypeId()));

		// go ahead and set the TIMS id
		action.setTicketId(t.getTicketid());

		return action;
	}

	private String makeComment(Ticket t) {
		StringBuffer buf = new StringBuffer();

		Collection<Ticketoffense> offs = t.getTicketOffenses();

		if (offs != null && offs.size() > 0) {
			for (Ticketoffense off : offs) {
				buf.append(off.getDescription());
				buf.append(" ");
			}
		}

		Collection<Name> names = t.getTicketNames();

		if (names != null && !names.isEmpty()) {
			// Only the first name in the collection is used as the violator. Null name parts are
			// appended as the text "null".
			Name violator = names.iterator().next();
			if (violator != null) {
				buf.append(violator.getLastname());
				buf.append(", ");
				buf.append(violator.getFirstname());
				buf.append(", ");
				buf.append(violator.getMiddlename());
				if (violator.getSuffix() != null
						&& !violator.getSuffix().isEmpty()) {
					buf.append(", ");
					buf.append(violator.getSuffix());
				}

				if (violator.getDob() != null) {
					buf.append(", ");
					// The date of birth is written as MM/dd/yyyy, or as "NO DOB" when it is
					// missing.
					buf.append(dobDateFormat.format(violator.getDob()));
				} else {
					buf.append(", ");
					buf.append("NO DOB");
				}

			}
		}

		Collection<Vehicle> vehicles = t.getTicketVehicle();

		if (vehicles != null && !vehicles.isEmpty()) {
			// Only the first vehicle is used, written as plate:state.
			Vehicle v = vehicles.iterator().next();

			if (v != null) {
				buf.append(" ");
				buf.append(v.getPlatetag());
				buf.append(":");
				buf.append(v.getStatecode());
			}
		}

		String comments = t.getComments();

		// Ticket remarks are appended trimmed, after " :: ", only when set.
		if (STRUTIL.IsStringSet(comments, true)) {
			buf.append(" :: ");
			buf.append(comments.trim());
		}

		// Example result: "OFF1 OFF2 LAST, FIRST, MIDDLE, 03/04/1985 ABC123:XX :: remarks". Every
		// offense description is followed by a space.
		return buf.toString();
	}
}
