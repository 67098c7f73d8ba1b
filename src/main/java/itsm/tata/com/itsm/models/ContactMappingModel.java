/*
 * Carries a list of Datum entries, each with a cuid, customer id, customer name and a list of
 * EngagementList service names, across an Android Parcel. At each level writeToParcel writes the
 * fields in one order and the protected Parcel constructor reads them back in the same order;
 * nested lists go out as typed lists and come back through their element type's CREATOR. No other
 * constructor is declared, so instances here are built only from a Parcel.
 */
package itsm.tata.com.itsm.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Gson target of user-management/user/contact-mapping: one Datum per customer the user is mapped
 * to. Parcelable so it can be passed to the customer ticket screens.
 */
public class ContactMappingModel implements Parcelable {
    private List<Datum> data;

    protected ContactMappingModel(Parcel in) {
        // A list written as null by writeTypedList comes back as null rather than empty, so
        // callers of getData must handle null.
        data = in.createTypedArrayList(Datum.CREATOR);
    }

    public static final Creator<ContactMappingModel> CREATOR = new Creator<ContactMappingModel>() {
        @Override
        public ContactMappingModel createFromParcel(Parcel in) {
            return new ContactMappingModel(in);
        }

        @Override
        public ContactMappingModel[] newArray(int size) {
            return new ContactMappingModel[size];
        }
    };

    public List<Datum> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }

    public static class Datum implements Parcelable {
        private String cuid;
        private Integer customerId;
        private String customerName;
        private List<EngagementList> engagementList;

        protected Datum(Parcel in) {
            cuid = in.readString();
            // customerId is a boxed Integer, so writeValue and readValue are used; unlike writeInt
            // and readInt they keep a null id as null.
            customerId = (Integer) in.readValue(Integer.class.getClassLoader());
            customerName = in.readString();
            engagementList = in.createTypedArrayList(EngagementList.CREATOR);
        }

        public static final Creator<Datum> CREATOR = new Creator<Datum>() {
            @Override
            public Datum createFromParcel(Parcel in) {
                return new Datum(in);
            }

            @Override
            public Datum[] newArray(int size) {
                return new Datum[size];
            }
        };

        public String getCuid() {
            return cuid;
        }

        public Integer getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public List<EngagementList> getEngagementList() {
            return engagementList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order cuid, customerId, customerName, engagementList must match the Parcel
            // constructor exactly; reordering or adding a field on one side only shifts every
            // later read and yields wrong values.
            dest.writeString(cuid);
            dest.writeValue(customerId);
            dest.writeString(customerName);
            dest.writeTypedList(engagementList);
        }
    }

    public static class EngagementList implements Parcelable {
        private String serviceName;

        protected EngagementList(Parcel in) {
            serviceName = in.readString();
        }

        public static final Creator<EngagementList> CREATOR = new Creator<EngagementList>() {
            @Override
            public EngagementList createFromParcel(Parcel in) {
                return new EngagementList(in);
            }

            @Override
            public EngagementList[] newArray(int size) {
                return new EngagementList[size];
            }
        };

        public String getServiceName() {
            return serviceName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(serviceName);
        }
    }
}
