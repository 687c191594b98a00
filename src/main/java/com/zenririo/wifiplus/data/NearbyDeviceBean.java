/*
 * Describes one host found on the local network, both as an xUtils database row and as a
 * Parcelable passed between Android components. The database side uses the annotated fields with
 * ipAddress as the unique key. The parcel side writes and reads a fixed sequence of fields through
 * writeToParcel, readFromParcel and CREATOR, so those methods must stay in step.
 */
package com.zenririo.wifiplus.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenririo.wifiplus.domain.BaseDomain;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;

@Table(name="NearbyDeviceBean", execAfterTableCreated = "CREATE UNIQUE INDEX index_name ON NearbyDeviceBean(ipAddress)")
public class NearbyDeviceBean extends BaseDomain implements Parcelable {
    //The host type (gateway or not)
    public static final int TYPE_GATEWAY = 0;
    /**
     * deviceType holds TYPE_GATEWAY or TYPE_COMPUTER, and a new bean starts as a computer.
     */
    public static final int TYPE_COMPUTER = 1;
    //The host type (computer, gateway, ...)
    public int deviceType = TYPE_COMPUTER;
    public int isAlive = 1;
    public int position = 0;
    public int responseTime = 0;
    //The host IP address
    @Column(column = "ipAddress")
    @Unique
    public String ipAddress = null;
    //The host name 
    @Column(column = "hostname")
    public String hostname =null;
    //The host MAC address
    @Column(column = "hardwareAddress")
    public String hardwareAddress = "00:00:00:00:00:00";
    //The host NIC vendor
    @Column(column = "nicVendor")
    public String nicVendor = "Unknown";
    
    // the trust type
    @Column(column = "trust")
    public String trust = "未被信任";
    
    public NearbyDeviceBean(){
        
    }
    public String getIpAddress() {
        return ipAddress;
    }
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
    public String getHardwareAddress() {
        return hardwareAddress;
    }
    public void setHardwareAddress(String hardwareAddress) {
        this.hardwareAddress = hardwareAddress;
    }
    public String getNicVendor() {
        return nicVendor;
    }
    public void setNicVendor(String nicVendor) {
        this.nicVendor = nicVendor;
    }
    public String getTrust() {
        return trust;
    }
    public void setTrust(String trust) {
        this.trust = trust;
    }
    /**
     * Delegates to readFromParcel, so this constructor and CREATOR rebuild a bean from exactly the
     * sequence that writeToParcel wrote.
     */
    public NearbyDeviceBean(Parcel in) {
        readFromParcel(in);
    }
    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only ints and strings, with no file descriptors.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int, int, four strings, then int and int, and readFromParcel must
        // read in the same order. trust is not written, so a bean rebuilt from a parcel holds the
        // initial trust string.
        dest.writeInt(deviceType);
        dest.writeInt(isAlive);
        dest.writeString(ipAddress);
        dest.writeString(hostname);
        dest.writeString(hardwareAddress);
        dest.writeString(nicVendor);
        dest.writeInt(responseTime);
        dest.writeInt(position);
        
    }
    private void readFromParcel(Parcel in){
        deviceType = in.readInt();
        isAlive = in.readInt();
        ipAddress = in.readString();
        hostname = in.readString();
        hardwareAddress = in.readString();
        nicVendor = in.readString();
        responseTime = in.readInt();
        position = in.readInt();
    }
    public static final Parcelable.Creator<NearbyDeviceBean> CREATOR = new Parcelable.Creator<NearbyDeviceBean>() {
        public NearbyDeviceBean createFromParcel(Parcel in) {
            return new NearbyDeviceBean(in);
        }

        public NearbyDeviceBean[] newArray(int size) {
            return new NearbyDeviceBean[size];
        }
    };
    @Override
    public String toString() {
        // The hostname and ipaddress labels have no '=' before their values, unlike vendor and
        // trustType.
        return "NearbyDeviceBean [hostname" + hostname + ", ipaddress" + ipAddress+", vendor=" + nicVendor+", trustType=" + trust +"]";
    }
    
}
