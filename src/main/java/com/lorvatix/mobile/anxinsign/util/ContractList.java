/*
 * Keeps contracts in arrival order with a side map from contract number to list position, so later
 * pages can be merged by number: setContracts rebuilds both from scratch, while mergeContracts
 * updates known numbers in place and appends the rest. Null items in the input are skipped by
 * both.
 */
package com.lorvatix.mobile.anxinsign.util;

import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContractList {
    private final List<ContractInfo> contracts = new ArrayList<>();
    /**
     * Values are positions in contracts; addPlaceholder and removeLast change only the list, not
     * this map.
     */
    private final Map<String, Integer> contractIndex = new LinkedHashMap<>();

    public void setContracts(List<ContractInfo> data) {
        contracts.clear();
        contractIndex.clear();
        for (ContractInfo info : data) {
            if (info == null) {
                continue;
            }
            contracts.add(info);
            // A repeated contractNo keeps both list entries, but the map points at the later one.
            contractIndex.put(info.contractNo, contracts.size() - 1);
        }
    }

    public void mergeContracts(List<ContractInfo> data) {
        for (ContractInfo info : data) {
            if (info == null) {
                continue;
            }
            if (contractIndex.containsKey(info.contractNo)) {
                int index = contractIndex.get(info.contractNo);
                if (!contracts.get(index).equals(info)) {
                    // Copies into the existing object, so it keeps its position and any holder of
                    // that reference sees the new fields.
                    contracts.get(index).copyFrom(info);
                }
                continue;
            }
            contracts.add(info);
            contractIndex.put(info.contractNo, contracts.size() - 1);
        }
    }

    public List<ContractInfo> getContracts() {
        // Returns the backing list itself, not a copy.
        return contracts;
    }

    public int size() {
        return contracts.size();
    }

    public ContractInfo getContract(int index) {
        return contracts.get(index);
    }

    public int indexOfContractNo(String contractNo) {
        if (!contractIndex.containsKey(contractNo)) {
            return -1;
        }
        return contractIndex.get(contractNo);
    }

    public void addPlaceholder() {
        contracts.add(null);
    }

    public void removeLast() {
        // Throws IndexOutOfBoundsException when the list is empty.
        contracts.remove(size() - 1);
    }
}
