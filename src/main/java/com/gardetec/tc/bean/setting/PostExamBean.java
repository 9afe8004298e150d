/*
 * Model for one exam level choice. Its equality and hash both use only Name, cid, sid and tid, so
 * children, isInterested and selected are ignored when comparing.
 */
package com.gardetec.tc.bean.setting;

/**
 * 
 * 报考级别集合
 *
 */
public class PostExamBean{  
	public int cid;
	public int sid;
	public int tid;
	public String Name;  
	  
	// 是否参加过
	public int children;
	
	public int isInterested; // 0.为否, 1为是
	  
	public boolean selected; // 是否被选中 
	 
	@Override
	public int hashCode() {
		// The hash is taken from the joined text, for example Name "A" with ids 1, 2 and 3 gives
		// "A123".
		String str = Name + cid + sid + tid; 
		return str.hashCode(); 
	}
	  
	@Override
	public boolean equals(Object o) {     
		if (o == null) {
			return false;      
		}
	  
		if (o instanceof PostExamBean) {      
			PostExamBean other = (PostExamBean) o; 
			if (cid == other.cid && sid == other.sid 
					&& tid == other.tid 
					&& Name.equals(other.Name)) {
				return true;   
			}        
		}        
		return false;      
	}
  
}
