/*
 * Collects all show records kept in the "SHOWDATA" preferences, joins their values with newlines
 * and reports them through DataReporter.sendShowData. The stored entries are cleared only if that
 * call returns a non-empty string.
 */
package com.belnedex.tools.spot;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnedex.tools.common.log.Logger;
import com.belnedex.tools.util.async.BackgroundTask;
import com.belnedex.tools.util.async.DataReporter;

import java.util.HashMap;
import java.util.Iterator;

final class ClearShowDataTask extends BackgroundTask {

	final Context context;
	ClearShowDataTask(Context context) {
		this.context = context;
	}
	
	@Override
	public void run() {
		StringBuffer buffer = new StringBuffer();
		SharedPreferences cspref = context.getSharedPreferences(
				"SHOWDATA", Context.MODE_PRIVATE);
		HashMap<String,String> map = (HashMap<String, String>) cspref.getAll();
		Iterator<String> iter = map.keySet().iterator();
		while (iter.hasNext()) {
			// Map iteration order is unspecified, so records come out in no fixed order.
			String record = map.get(iter.next());
			Logger.debug("SpotAD", "key" + record);
			// The separator goes only between records, never after the last, so values x and y
			// become "x\ny".
			if (iter.hasNext()) {
				buffer.append(record);
				buffer.append("\n");
			} else {
				buffer.append(record);
			}
		}
		
		// The stored records are cleared only after a non-empty result comes back.
		String info = buffer.toString();
		// When no show records exist the string is empty, and the task ends without reporting.
		if(info != null && !info.equals("")) {
			String res = DataReporter.sendShowData(context, buffer.toString());
			if(res != null && !res.equals("")) {
				SharedPreferences.Editor spedit = cspref.edit();
				spedit.clear();
				spedit.commit();
			}
		}
	}

}
