// Stand-in for Jackson's JsonToken under its R8 name (a served package the Dropbox SDK code names in its own way): the token kinds.
package J2;

public enum k_2 {
    START_OBJECT, END_OBJECT, START_ARRAY, END_ARRAY, FIELD_NAME, VALUE_STRING, VALUE_NUMBER_INT, VALUE_NUMBER_FLOAT, VALUE_TRUE, VALUE_FALSE, VALUE_NULL
}
