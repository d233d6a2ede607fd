/*
 * Plain holder for a link's url, title and an integer type, read and written only through getters
 * and setters.
 */
package com.cy.browser.entity;

public class BrowserLink
{

	private int type;

	private String url;

	private String title;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

}
