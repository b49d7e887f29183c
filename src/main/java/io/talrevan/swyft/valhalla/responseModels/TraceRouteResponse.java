/*
 * Gson target for a JSON body holding a code string and the matchings and tracepoints lists, whose
 * element types MatchingsItem and TracepointsItem come from the
 * io.talrevan.swyft.osrm.interface_osrm package rather than this one. A missing key leaves its
 * field null, and the setters and getters pass references without copying.
 */
package io.talrevan.swyft.valhalla.responseModels;

import com.google.gson.annotations.SerializedName;

import io.talrevan.swyft.osrm.interface_osrm.MatchingsItem;
import io.talrevan.swyft.osrm.interface_osrm.TracepointsItem;

import java.util.List;

public class TraceRouteResponse {

	@SerializedName("code")
	private String code;

	@SerializedName("matchings")
	private List<MatchingsItem> matchings;

	@SerializedName("tracepoints")
	private List<TracepointsItem> tracepoints;

	public void setTracepoints(List<TracepointsItem> tracepoints){
		this.tracepoints = tracepoints;
	}

	public List<TracepointsItem> getTracepoints(){
		return tracepoints;
	}

	public void setCode(String code){
		this.code = code;
	}

	public String getCode(){
		return code;
	}

	public void setMatchings(List<MatchingsItem> matchings){
		this.matchings = matchings;
	}

	public List<MatchingsItem> getMatchings(){
		return matchings;
	}
}
