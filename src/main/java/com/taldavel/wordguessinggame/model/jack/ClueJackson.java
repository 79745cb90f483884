/*
 * Jackson binding for a JSON object carrying a clue string. The clue key maps to the field. Any
 * other keys are collected in additionalProperties when reading and written back out as top-level
 * keys when serializing.
 */
package com.taldavel.wordguessinggame.model.jack;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL leaves the clue key out of the output when clue is null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "clue"
})
public class ClueJackson {

    @JsonProperty("clue")
    private String clue;
    // @JsonIgnore stops the map from being written as its own key; the any-getter flattens its
    // entries into the object instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("clue")
    public String getClue() {
        return clue;
    }

    @JsonProperty("clue")
    public void setClue(String clue) {
        this.clue = clue;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString(){
        // Returns the clue text alone, so an object read from {"clue":"x"} prints as x, and a null
        // clue gives null.
        return this.clue;
    }
}
