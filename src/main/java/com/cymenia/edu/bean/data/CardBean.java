package com.cymenia.edu.bean.data;

/**
 * One option of a picker wheel: the id sent to the server and the name shown.
 */
public class CardBean {
    private final String id;
    private final String name;

    public CardBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker wheel shows an option by its text, which is the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
