/*
 * Pairs a header string with a list of strings, and has no JSON helpers of its own.
 */
package my.com.callanex.myzhulian.model;

import java.util.List;

public class SectionModel
{
    private String Header;
    /**
     * The setter stores the given list and the getter returns that same list, so both sides share
     * one list object.
     */
    private List<String> listItem;

    public void setHeader(String Header)
    {
        this.Header = Header;
    }
    public void setListItem(List<String> listitem)
    {
        this.listItem = listitem;
    }
    public String getHeader()
    {
        return Header;
    }
    public List<String> getListItem()
    {
        return listItem;
    }

}
