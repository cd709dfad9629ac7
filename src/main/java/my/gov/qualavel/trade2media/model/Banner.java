/*
 * Holds a banner's id, image address and target site address, with plain getters and setters for
 * each and no checks on the values.
 */
package my.gov.qualavel.trade2media.model;

public class Banner {
    long id;
    String image_url;
    String site_url;

    public long getId(){
        return id;
    }

    public String getImageUrl(){
        return image_url;
    }

    public String getSiteUrl(){
        return site_url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String url) {
        this.image_url = url;
    }

    public void setSiteUrl(String urlSite) {
        this.site_url = urlSite;
    }
}
