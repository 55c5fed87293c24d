package com.sytarel.weatherapp.model;

/**
 * One ad from the ad server; Banner is the image link, Url the page it opens.
 */
public class CustomAd {
	int Id;
	String Title;
	String Banner;
	String Url;
	String RefNo;
	String CreationDate;
	String ExpiryDate;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getBanner() {
		return Banner;
	}

	public void setBanner(String banner) {
		Banner = banner;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public void setRefNo(String refNo) {
		RefNo = refNo;
	}

	public void setCreationDate(String creationDate) {
		CreationDate = creationDate;
	}

	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}
}
