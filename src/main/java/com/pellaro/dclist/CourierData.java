package com.pellaro.dclist;

import java.util.ArrayList;

/**
 * One product of the cart sent (as JSON) to ask for courier charges: its variant ids and
 * quantities.
 */
public class CourierData {

	private int pid;
	private ArrayList<Integer> pdid;
	private ArrayList<Integer> qtys;

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setPdid(ArrayList<Integer> pdid) {
		this.pdid = pdid;
	}

	public void setQtys(ArrayList<Integer> qtys) {
		this.qtys = qtys;
	}
}
