/*
 * Serializable pair of a title and a URL string.
 */
package com.ixbevan.star.wars.model;

import java.io.Serializable;

public class UrlSource implements Serializable {
    public String title;
    public String url;
}
