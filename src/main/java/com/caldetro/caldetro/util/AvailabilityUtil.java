/*
 * Turns per-date availability slots into appointments and expands chosen slots into repeats.
 * generateAvailabilities copies slots forward by a daily or weekly step up to a last date, keeps
 * only copies found among the valid slots and tags them with one shared bundle id. markSelected
 * swaps matching course slots into a filtered map, and buildAppointments merges each date's
 * back-to-back slots into single appointments. Smaller helpers test for touching slots, list and
 * count days, and build a day of clock-time slots.
 */
package com.caldetro.caldetro.util;

import com.caldetro.caldetro.api.model.Appointment;
import com.caldetro.caldetro.api.model.Availability;
import com.caldetro.caldetro.api.model.DateAvailability;
import com.caldetro.caldetro.api.model.SubmitHour;
import com.caldetro.caldetro.ui.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class AvailabilityUtil {
	
	/**
	 * Produces one appointment per run of touching slots on each date. Dates with an empty slot
	 * list produce nothing, and the output follows the map's iteration order, not date order.
	 */
	public static ArrayList<Appointment> buildAppointments(HashMap<String, ArrayList<DateAvailability>> courseAvailabilities) {
		ArrayList<Appointment> appointments = new ArrayList<>();
		for (Map.Entry<String, ArrayList<DateAvailability>> dateAvailabilities : courseAvailabilities.entrySet()) {
			// Working appointment that holds the run of slots currently being merged.
			Appointment date = new Appointment();

			List<DateAvailability> availabilityList = dateAvailabilities.getValue();

			if (availabilityList.size() > 0) {
				// Sorting happens in place, so the caller's lists come back reordered. The merge
				// below only joins slots that sit next to each other after this sort.
				Collections.sort(availabilityList);

				date.setDate(dateAvailabilities.getKey());
				date.setFromHour(availabilityList.get(0).getFromHour());
				date.setFromMinute(availabilityList.get(0).getFromMinute());
				date.setToHour(availabilityList.get(0).getToHour());
				date.setToMinute(availabilityList.get(0).getToMinute());
				// Every appointment built for this date carries the first slot's bundle id, since
				// later runs never reset it.
				date.setAppointmentBundleId(availabilityList.get(0).getAppointmentBundleId());

				// if only one date selected for current date
				if (availabilityList.size() == 1) {
					Appointment appointment = new Appointment();
					appointment.setDate(date.getDate());
					appointment.setFromHour(date.getFromHour());
					appointment.setFromMinute(date.getFromMinute());
					appointment.setToHour(date.getToHour());
					appointment.setToMinute(date.getToMinute());
					appointment.setAppointmentBundleId(date.getAppointmentBundleId());
					// With a single slot, the working appointment itself is the result.
					appointments.add(date);
				} else {
					for (int i = 1; i < availabilityList.size(); i++) {
						DateAvailability slot = availabilityList.get(i);
						// The run grows while its end equals the next slot's start. For example,
						// 10:00–11:00, 11:00–12:00 and 13:00–14:00 become 10:00–12:00, and then a
						// new run starts at 13:00–14:00.
						if (date.getToMinute() == slot.getFromMinute() && date.getToHour() == slot.getFromHour()) {
							date.setToHour(slot.getToHour());
							date.setToMinute(slot.getToMinute());
						} else {
							// A gap closes the current run: a copy of it is stored, and the
							// working appointment restarts at this slot.
							Appointment appointment = new Appointment();
							appointment.setDate(date.getDate());
							appointment.setFromHour(date.getFromHour());
							appointment.setFromMinute(date.getFromMinute());
							appointment.setToHour(date.getToHour());
							appointment.setToMinute(date.getToMinute());
							appointment.setAppointmentBundleId(date.getAppointmentBundleId());
							appointments.add(appointment);

							date.setFromHour(slot.getFromHour());
							date.setFromMinute(slot.getFromMinute());
							date.setToHour(slot.getToHour());
							date.setToMinute(slot.getToMinute());
						}
					}

					// The last open run is stored only here, after the loop.
					Appointment appointment = new Appointment();
					appointment.setDate(date.getDate());
					appointment.setFromHour(date.getFromHour());
					appointment.setFromMinute(date.getFromMinute());
					appointment.setToHour(date.getToHour());
					appointment.setToMinute(date.getToMinute());
					appointment.setAppointmentBundleId(date.getAppointmentBundleId());
					appointments.add(appointment);
				}
			}
		}

		return appointments;
	}

	/**
	 * Each slot of each month entry is tried at its own date and then every loopSteps days while
	 * the date is not after lastDate. A copy is kept only when validDateAvailabilities contains an
	 * equal slot, and kept copies are grouped by date. The UUID made once per call goes on every
	 * kept copy. frequency must be non-null, because switching on a null String throws.
	 */
	public static HashMap<String, ArrayList<DateAvailability>> generateAvailabilities(List<DateAvailability> validDateAvailabilities,
	                                                                                  HashMap<String, ArrayList<DateAvailability>> dateAvailabilitiesByMonth,
	                                                                                  String lastDate,
	                                                                                  String frequency) {
		String appointmentBundleId = (UUID.randomUUID().toString());
		HashMap<String, ArrayList<DateAvailability>> repeatAppointments = new HashMap<>();

		int loopSteps;
		// "WEEKLY" steps 7 days, and "DAILY" or any other value steps 1 day. For example, with
		// WEEKLY and lastDate 20 days after the slot, the candidates fall on days 0, 7 and 14.
		switch (frequency) {
			case "WEEKLY":
				loopSteps = 7;
				break;
			case "DAILY":
			default:
				loopSteps = 1;
				break;
		}
		for (Map.Entry<String, ArrayList<DateAvailability>> monthDateAvailabilityPair : dateAvailabilitiesByMonth.entrySet()) {
			List<DateAvailability> originalDateAvailabilities = monthDateAvailabilityPair.getValue();
			for (DateAvailability dateAvailability : originalDateAvailabilities) {
				String potentialDate = dateAvailability.getDate();
				while (TimeUtil.compareDates(potentialDate, lastDate) <= 0) {
					// potentialDate <= lastDate

					DateAvailability potentialDateAvailability = new DateAvailability();
					potentialDateAvailability.setDate(potentialDate);
					potentialDateAvailability.setFromHour(dateAvailability.getFromHour());
					potentialDateAvailability.setFromMinute(dateAvailability.getFromMinute());
					potentialDateAvailability.setToHour(dateAvailability.getToHour());
					potentialDateAvailability.setToMinute(dateAvailability.getToMinute());

					// The lookup runs before the bundle id is set, so the candidate carries only
					// its date and times when compared by DateAvailability.equals.
					if (validDateAvailabilities.contains(potentialDateAvailability)) {
						// setting a valid appointmentBundleId for recurring appointments
						potentialDateAvailability.setAppointmentBundleId(appointmentBundleId);

						if (repeatAppointments.get(potentialDate) == null) {
							repeatAppointments.put(potentialDate, new ArrayList<DateAvailability>());
						}

						repeatAppointments.get(potentialDate).add(potentialDateAvailability);
					}

					potentialDate = TimeUtil.getOffsetDate(potentialDate, loopSteps);
				}
			}
		}

		return repeatAppointments;
	}
	
	/**
	 * For each date in the filtered map, every filtered slot equal to a course slot on that date
	 * is replaced by that course slot object, which is flagged selected. The filtered map is
	 * changed in place and returned, and the course slots themselves are mutated. Dates missing
	 * from courseAvailabilities are left unchanged.
	 */
	public static HashMap<String, ArrayList<DateAvailability>> markSelected(HashMap<String, ArrayList<DateAvailability>> dateAvailabilitiesFiltered,
	                                                                        HashMap<String, ArrayList<DateAvailability>> courseAvailabilities) {
		for (Map.Entry<String, ArrayList<DateAvailability>> dateAvailabilityEntryFiltered : dateAvailabilitiesFiltered.entrySet()) {

			List<DateAvailability> courseDateAvailabilities = courseAvailabilities.get(dateAvailabilityEntryFiltered.getKey());
			List<DateAvailability> dateAvailabilities = dateAvailabilitiesFiltered.get(dateAvailabilityEntryFiltered.getKey());

			if (courseDateAvailabilities != null) {
				if (courseDateAvailabilities.size() > 0) {
					for (DateAvailability courseDateAvailability : courseDateAvailabilities) {
						for (int i = 0; i < dateAvailabilities.size(); i++) {
							if (dateAvailabilities.get(i).equals(courseDateAvailability)) {
								courseDateAvailability.setSelected(true);
								dateAvailabilities.set(i, courseDateAvailability);
							}
						}
					}
				}
			}
		}
		return dateAvailabilitiesFiltered;
	}

	/**
	 * Checks if the current item directly follows or precedes an already selected item on the same date
	 *
	 * @param prevAvailabilities stores the already selected dates
	 * @param currAvailability   current added item
	 * @return true if the current item touches an already selected item
	 */
	public static boolean hasOverlap(HashMap<String, ArrayList<DateAvailability>> prevAvailabilities, DateAvailability currAvailability) {
		// Only an exact shared boundary counts: the current slot starts where a stored one ends,
		// or ends where one starts. For example, 11:00–12:00 touches 10:00–11:00.
		if (!prevAvailabilities.containsKey(currAvailability.getDate())) {
			return false;
		}

		List<DateAvailability> dateAvailabilities = prevAvailabilities.get(currAvailability.getDate());

		for (DateAvailability dateAvailability : dateAvailabilities) {
			if (currAvailability.getDate().equals(dateAvailability.getDate())) {
				if (currAvailability.getFromHour() == dateAvailability.getToHour() && currAvailability.getFromMinute() == dateAvailability.getToMinute() || // other.to = new.from
				    currAvailability.getToHour() == dateAvailability.getFromHour() && currAvailability.getToMinute() == dateAvailability.getFromMinute()) { // other.from = new.to
					return true;
				}
			} else {
				// The loop returns false at the first stored slot whose date differs from the
				// current one.
				return false;
			}
		}
		return false;
	}

	/**
	 * Collects each distinct day value in first-seen order; for example, days 3, 1, 3, 2 give [3,
	 * 1, 2].
	 */
	public static List<Integer> getDays(List<Availability> availabilityList) {
		List<Integer> days = new ArrayList<>();

		for (int i = 0; i < availabilityList.size(); i++) {
			if (!days.contains(availabilityList.get(i).getDay())) {
				days.add(availabilityList.get(i).getDay());
			}
		}
		return days;
	}

	public static Map<Integer, Integer> countByDay(List<Availability> availabilities, List<Integer> days) {
		Map<Integer, Integer> counts = new HashMap<>();
		for (int i = 0; i < days.size(); i++) {
			counts.put(days.get(i), 0);
		}
		for (int i = 0; i < availabilities.size(); i++) {
			int day = availabilities.get(i).getDay();
			// Every availability's day must be in days, otherwise get returns null and unboxing it
			// throws; the result of getDays on the same list meets this. For example, days [1, 3]
			// with availabilities on 1, 3, 1 give {1=2, 3=1}.
			Integer count = counts.get(day) + 1;
			counts.put(day, count);
		}
		return counts;
	}
	
	/**
	 * Generates time slots from 06:00 AM to 10:00 PM, one every timeIntervalInMinutes minutes
	 */
	public static List<SubmitHour> generateTimeSlots(int timeIntervalInMinutes) {
		// The product is computed in int before it is widened to long. The interval must be
		// positive, or the loop below never reaches the end time.
		long timeInterval = timeIntervalInMinutes * 60 * 1000;
		// A fixed reference day anchors the start and end times; only the clock times reach the
		// output.
		final String currentDate = "26/02/2011";
		List<SubmitHour> hours = new ArrayList<>();

		try {

			// the bounds below are fixed English strings, so they are parsed with an English locale
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US);
			// This formatter uses the device's default locale, so the label text follows that
			// locale.
			SimpleDateFormat stf = new SimpleDateFormat("hh:mm a");
			Date start = sdf.parse(currentDate + " " + "06:00 AM");
			Date end = sdf.parse(currentDate + " " + "10:00 PM");
			long startTime = start.getTime();
			long endTime = end.getTime();

			// The end is inclusive: with 30 minutes the slots are 06:00, 06:30 … 22:00, 33 in all;
			// with 45 the last slot is 21:45.
			for (long i = startTime; i <= endTime; i += timeInterval) {
				Date dIn = new Date(i);
				// getHours and getMinutes read the default time zone, the same one sdf parsed in,
				// so each slot reports the parsed clock time.
				hours.add(new SubmitHour(dIn.getHours(), dIn.getMinutes(), stf.format(dIn)));
			}
		} catch (ParseException ignored) {
		}

		// If parsing fails, the list comes back empty.
		return hours;
	}
}
