/*
 * Plain serializable holder with public fields and no logic; which fields carry meaning depends on
 * type, and the others keep their default null or zero.
 */
package com.quadatra.getfun.module.publish;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A post on its way to the server, shown in the feed (and kept on disk) while PublishService sends
 * it. id is a local id, the time it was made, that ties progress and results to it; status is 1
 * while it is being sent and 2 when that failed; progress runs 0 to 100. type is "ALBUM"
 * (imagePaths, content, topic, tagName), "VOTE" (title, left/right titles and images,
 * voteImagePath), "VIDEO" (videoCoverPath), "ARTICLE" (title, content as HTML, summary, imageUrls)
 * or "LINK" (title, linkUrl); groupId is the bang it goes to.
 */
public class PublishData implements Serializable {
    /**
     * The class is Serializable with no fixed serialVersionUID, so its serialized identity follows
     * its shape: adding or removing a field can stop copies kept on disk from being read back.
     */
    public String id;
    public String type;
    public int status;
    public int progress;
    public String title;
    public String content;
    public String summary;
    public ArrayList<String> imagePaths;
    public ArrayList<String> imageUrls;
    public String voteImagePath;
    public String videoCoverPath;
    public String leftTitle;
    public String rightTitle;
    public String leftImage;
    public String rightImage;
    public String linkUrl;
    public String topic;
    public String tagName;
    public String groupId;
    public String address;
    public String latitude;
    public String longitude;
}
