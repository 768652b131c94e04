package com.garmevo.core.vo;

/**
 * A small value object for the tests.
 */
public class PersonVO extends BaseVO {

    private String name;
    /**
     * An Integer rather than an int, so that an age can be null, as the null-ordering sort test
     * needs.
     */
    private Integer age;

    public PersonVO(String name, Integer age) {
        this.name = name;
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public Integer getAge() {
        return age;
    }

    // takes a parameter, so it is no attribute
    public String getNamePart(int length) {
        return name.substring(0, length);
    }
}
