package itsm.tata.com.itsm.models;

import java.util.List;

/**
 * Gson target of the CMDB advanced search for a customer CI (rows in data.rows), and the request
 * body of that search. CusCIPayloadModel and Param are created through an outer instance.
 */
public class CustomerCIModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Row> rows;

        public List<Row> getRows() {
            return rows;
        }
    }

    public static class Row {
        private String name;
        private String service;

        public String getName() {
            return name;
        }

        public String getService() {
            return service;
        }
    }

    public class CusCIPayloadModel {
        private List<Param> params;

        public void setParams(List<Param> params) {
            this.params = params;
        }
    }

    public class Param {
        private String field;
        private String operation;
        private List<String> values;

        public void setField(String field) {
            this.field = field;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }
    }
}
