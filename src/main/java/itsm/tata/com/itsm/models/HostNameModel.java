/*
 * Wraps a page of host entries so it can be written to and rebuilt from an Android Parcel. Each
 * level (the model, Data and Service) implements Parcelable and delegates to the level below. The
 * model writes Data as a nested parcelable, Data writes its Service list as a typed list followed
 * by two boxed integers, and Service writes three strings. Each reading constructor must consume
 * fields in exactly the order its writeToParcel wrote them, or later fields read the wrong values.
 */
package itsm.tata.com.itsm.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Gson target of snowintegration/ticket/assets: one page of host names in data.services, with the
 * page's startIndex and the totalCount of all matches. Parcelable so it can travel in fragment
 * arguments.
 */
public class HostNameModel implements Parcelable {
    private Data data;

    public HostNameModel() {
    }

    protected HostNameModel(Parcel in) {
        // Reads back what writeParcelable wrote in writeToParcel; a null data written there comes
        // back as null.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Creator<HostNameModel> CREATOR = new Creator<HostNameModel>() {
        @Override
        public HostNameModel createFromParcel(Parcel in) {
            return new HostNameModel(in);
        }

        @Override
        public HostNameModel[] newArray(int size) {
            return new HostNameModel[size];
        }
    };

    public Data getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the class name before the fields, which readParcelable needs to
        // find Data.CREATOR.
        dest.writeParcelable(data, flags);
    }

    public static class Data implements Parcelable {
        private List<Service> services;
        private Integer startIndex;
        private Integer totalCount;

        protected Data(Parcel in) {
            // Reads in the same order writeToParcel writes: the service list first, then
            // startIndex, then totalCount. createTypedArrayList builds each element with
            // Service.CREATOR.
            services = in.createTypedArrayList(Service.CREATOR);
            // readValue keeps null distinct from zero, so a missing startIndex or totalCount
            // survives the round trip as null rather than 0.
            startIndex = (Integer) in.readValue(Integer.class.getClassLoader());
            totalCount = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public List<Service> getServices() {
            return services;
        }

        public Integer getStartIndex() {
            return startIndex;
        }

        /**
         * This is the number of matches across all pages, not the size of this page's list. For
         * example, startIndex 20 with 10 services and totalCount 45 means more entries remain
         * after this page.
         */
        public Integer getTotalCount() {
            return totalCount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes each Service without its class name, which is why the reader
            // must pass Service.CREATOR explicitly.
            dest.writeTypedList(services);
            dest.writeValue(startIndex);
            dest.writeValue(totalCount);
        }
    }

    public static class Service implements Parcelable {
        private String hostName;
        private String productName;
        private String productFamily;

        public Service() {
        }

        protected Service(Parcel in) {
            // The three strings are read in the order writeToParcel writes them; a new field must
            // be added at the same position in both places.
            hostName = in.readString();
            productName = in.readString();
            productFamily = in.readString();
        }

        public static final Creator<Service> CREATOR = new Creator<Service>() {
            @Override
            public Service createFromParcel(Parcel in) {
                return new Service(in);
            }

            @Override
            public Service[] newArray(int size) {
                return new Service[size];
            }
        };

        public String getHostName() {
            return hostName;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductFamily() {
            return productFamily;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(hostName);
            dest.writeString(productName);
            dest.writeString(productFamily);
        }
    }
}
