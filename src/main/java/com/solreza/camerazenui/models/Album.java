/*
 * Plain holder for one media-store image bucket: its id, display name and cover image id.
 */
package com.solreza.camerazenui.models;

public class Album {

	public String  id;
	
	public String  name;
	
	public long coverID;
	
}
