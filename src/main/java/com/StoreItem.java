package com;

/**
 * Plain holder for one promoted app's image URL, name, description and link, each with a getter
 * and setter that do no checks, so any field may be null.
 */
public class StoreItem
{
    /**
     * Package-private, so code in package com can also read or set these fields directly.
     */
    String imageUrl,appName,description,link;

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getLink()
    {
        return link;
    }

    public void setLink(String link)
    {
        this.link = link;
    }
}
