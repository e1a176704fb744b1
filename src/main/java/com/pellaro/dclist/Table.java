/*
 * Read-only record of a table's id, name, floor and seats, with seats kept as text.
 */
package com.pellaro.dclist;

/**
 * A restaurant table.
 */
public class Table {

	private int id;
	private String name;
	private String floor;
	private String seats;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFloor() {
		return floor;
	}

	public String getSeats() {
		return seats;
	}
}
