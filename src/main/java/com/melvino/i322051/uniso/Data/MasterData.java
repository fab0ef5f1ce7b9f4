/*
 * Holds three strings that the constructor sets once and the getters read. MainActivity builds one
 * for each JSON item and filters on the title, and DownloadPDF gets the link.
 */
package com.melvino.i322051.uniso.Data;

//One datesheet, notice or result: its title, its date and the link to its PDF
public class MasterData {

    private String title, date, link;

    public MasterData(String title, String date, String link) {
        this.title = title;
        this.date = date;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }
}
