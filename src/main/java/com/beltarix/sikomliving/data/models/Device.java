/*
 * A bpapi device that keeps its node id and its members' node ids, taken from the same JSON that
 * fills its properties. It can also tell whether it is a member of the device AppData returns from
 * getHaoDevice.
 */
package com.beltarix.sikomliving.data.models;

import com.beltarix.sikomliving.data.AppData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Device extends BpapiEntity {

    private String nodeId;
    private ArrayList<String> memberNodeIds;

    public Device(String bpapiDeviceId) {
        super(bpapiDeviceId);
    }

    public void createOrUpdateProperties (JSONObject props) {
        // Extract node id
        String nodeId = null;
        try {
            nodeId = props.getString("node_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing "node_id" sets nodeId to null, replacing any earlier value.
        setNodeId(nodeId);


        // Extract member node ids
        try {
            // Each member is stored as its string form; when reading "members" fails, the member
            // list is set to null rather than left as it was.
            JSONArray memberNodeIds = props.getJSONArray("members");
            if (memberNodeIds != null) {
                ArrayList<String> members = new ArrayList<>();
                int len = memberNodeIds.length();
                for (int i=0;i<len;i++) {
                    String memberNodeId = memberNodeIds.get(i).toString();
                    members.add(memberNodeId);
                }
                setMemberNodeIds(members);
            }
        } catch (JSONException e) {
            // No members
            setMemberNodeIds(null);
        }

        super.createOrUpdateProperties(props);
    }

    public String getNodeId() {
        return nodeId;
    }

    /**
     * Example: "05" gives "5", while "12" stays "12".
     */
    public String getNodeIdWithoutLeadingZero() {
        // Strip off the leading zero of single digit node ids
        if (nodeId == null) {
            return null;
        }

        int nodeInt = Integer.valueOf(nodeId);
        if (nodeInt > 9) {
            return nodeId;
        }
        return nodeId.substring(1,2);
    }

    private void setNodeId(String nodeId) {
        // Single-digit ids are padded to two digits, so "5" is stored as "05".
        if (nodeId != null && nodeId.length() == 1) {
            nodeId = "0" + nodeId;
        }
        this.nodeId = nodeId;
    }

    public void setMemberNodeIds(ArrayList<String> memberNodeIds) {
        this.memberNodeIds = memberNodeIds;
    }

    public ArrayList<String> getMemberNodeIds() {
        return memberNodeIds;
    }

    /**
     * Compares ids with each member AppData lists for its hao device; returns false when that list
     * is null.
     */
    public boolean isHaoMember() {
        Device haoDevice = AppData.getInstance().getHaoDevice();
        List<Entity> members = AppData.getInstance().getDeviceMembersOfDevice(haoDevice);
        if (members != null) {
            for (Entity member : members) {
                if (member.getId().equals(this.getId())) {
                    return true;
                }
            }
        }

        return false;
    }
}
